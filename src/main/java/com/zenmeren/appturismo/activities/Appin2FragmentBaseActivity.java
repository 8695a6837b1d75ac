package com.zenmeren.appturismo.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeren.appturismo.AppTurismoAppFontManager;
import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.IOnSynchronizationPerformedListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.custom.FakePOICategory;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.banners.BannerCloseBehaviour;
import com.zenmeren.commons.banners.BannerManager;
import com.zenmeren.commons.banners.BannerWidget;
import com.zenmeren.commons.banners.IBanner;
import com.zenmeren.commons.banners.IOnBannerClickListener;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;
import com.zenmeren.mdf.sync.synchronizationmanager.ISynchronizationManagerListener;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Base for the app's screens. It supplies a header (left button, title, right button), a container
 * that subclasses fill through the add...AsContent methods, an optional side menu, banner hooks
 * and the synchronization callbacks. Subclasses set the protected flags and animation fields
 * before calling super.onCreate, because they are read there.
 */
public class Appin2FragmentBaseActivity extends FragmentActivity implements ISynchronizationManagerListener, IOnBannerClickListener,
View.OnClickListener {
	

	//======================================================================
	// Constantes para el menú lateral
	//======================================================================
	private static final String STATE_MENUDRAWER = "net.simonvt.menudrawer.samples.WindowSample.menuDrawer";	
	
	//======================================================================	
	// Campos de la clase
	//======================================================================
	private Boolean m_bRefreshList = false;
	/**
	 * Read by onResume when the menu option is "OPTION_POI".
	 */
	protected POICategory m_categorySelected;

	//Contexto y control principal del menu lateral
	private Context m_Context;
	private MenuDrawer m_mdMenuLateral;
	private ExpandableListView m_lvMenuLista; 
	//Los elementos principales de esta base activity
	private RelativeLayout m_rlHeader;
	private RelativeLayout m_rlContainer;
	private ImageButton m_ibtLeftHeaderButton;
	private ImageButton m_ibtRightHeaderButton;
	private TextView m_tvHeaderTitle;
	
	//Nombre de la activity
	private String m_sNombreActivity = "";	
	
	//El gestor de banners
	protected BannerManager m_bannerManager = null;	
	//El widget de los bannners
	protected BannerWidget m_bannerWidget;
	
	//Animaciones
	protected int m_iAnimationWhenEnteringMe = R.anim.push_left_in;
	protected int m_iAnimationWhenEnteringPrevious = R.anim.push_left_out;
	protected int m_iAnimationWhenExitingMe = R.anim.push_right_in;
	protected int m_iAnimationWhenExitingPrevious = R.anim.push_right_out;
	
	private boolean m_bLogout = false;
	protected boolean m_bRenewingSession = false;	
	
	/**
	 * Bound to the looper of the thread that constructs the activity.
	 */
	Handler handler = new Handler(); 
	protected ProgressDialog pd;
	
        
        //Si se debe de mostrar el menu lateral
	protected boolean m_bAllowMenuLateral = false;	
		
	/**
	 * Name of this screen's side-menu option, used by onResume to highlight it.
	 */
	protected String m_sMenuOptionForActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		//no title de android!
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);		
		
		m_Context = this;
		
		AppTurismoApplication.getInstance().manageNotificationInOnCreate(this, getIntent());
		
		// Created here but registered only in onResume and unregistered in onPause, so
		// registration stays paired with the visible lifetime.
		notificationMessageReceiver = new ActivitiyNotificationBroadcastMessageReceiver(this, new Handler());
						
		// m_bAllowMenuLateral must already be set when this runs. m_mdMenuLateral is only created
		// here, and onResume, onPause, onBackPressed, onClick and the save/restore methods use it
		// whenever the flag is true.
		if ( m_bAllowMenuLateral ) {
			// With the side menu, the drawer wraps the activity and takes the base layout itself.
			// Without it, the else branch sets the same layout directly, so the findViewById calls
			// after this block work either way.
			m_mdMenuLateral = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.LEFT, MenuDrawer.MENU_DRAG_CONTENT);
			m_mdMenuLateral.setContentView(R.layout.appin2_base_activity);
			m_mdMenuLateral.setMenuView(R.layout.appin2_menu_lateral);
			
			// These header views live in the menu layout, so they only exist after setMenuView
			// above.
			TextView tvAyuntamientoTitle = (TextView) findViewById(R.id.mlh_title);
			TextView tvAyuntamientoName = (TextView) findViewById(R.id.mlh_poblacion);
			
			tvAyuntamientoTitle.setText( I18nUtils.getTranslatedResource( R.string.TR_POBLACION_TITLE ).toUpperCase() );		
			tvAyuntamientoName.setText( I18nUtils.getTranslatedResource( R.string.TR_POBLACION_NAME ).toUpperCase() );
					
			//Creamos la lista para mostrar las opciones del menú lateral
			m_lvMenuLista = (ExpandableListView) findViewById(R.id.appin2_menu_lateral_list);
			m_lvMenuLista.setCacheColorHint(0); 
			//Dando estas opciones, evitamos que la imagen de fondo se vea con el color negro después de hacer scroll	
			m_lvMenuLista.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {					
					
					 
					// The adapter's groups are expected to be FakePOICategory options and its
					// children POICategory items.
					MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();			
					
					if ( adapter != null ) {						
						// A group without children acts as a plain menu entry. It is marked
						// selected, its option's activity is launched, and returning true consumes
						// the click. If it has no option, false lets the list handle the click.
						if ( adapter.getChildrenCount(groupPosition) == 0 ) {
							
							FakePOICategory option = (FakePOICategory)adapter.getGroup(groupPosition);
							adapter.setItemSelectedPosition( groupPosition );
							adapter.notifyDataSetChanged();
							if ( option !=  null ) {
								if ( option.getOption() != null ) {									
									Appin2IntentClassHelper.launchMenuActivity(Appin2FragmentBaseActivity.this, option.getOption());
									return true;
								}
							}												
						}
						else {													
							// A group with children clears the expanded group and the
							// sub-selection, then returns false so the list still expands or
							// collapses it.
							adapter.setExpandGroupPosition( -1 );
							adapter.setItemSelectedSubPosition( -1 );
							adapter.setItemSelectedPosition( groupPosition );
							adapter.notifyDataSetChanged();
						}						
					}					
					return false;
				}
			});
			m_lvMenuLista.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					
					MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
					
					if ( adapter != null ) {
						
						POICategory categoria = (POICategory)adapter.getChild(groupPosition, childPosition);						
						
						if ( categoria != null ) {
							
							// For a real category the child opens its POI subcategory screen.
							// Otherwise the child falls back to the group's own menu option.
							FakePOICategory option = (FakePOICategory)adapter.getGroup(groupPosition);
							
							adapter.setItemSelectedSubPosition( childPosition );
							adapter.notifyDataSetChanged();
							
								if ( option.isRealCategory() ) {	
									
									
									Appin2IntentClassHelper.launchPOISubcategory(Appin2FragmentBaseActivity.this, categoria);
								}
								else
									Appin2IntentClassHelper.launchMenuActivity(Appin2FragmentBaseActivity.this, option.getOption());
								return true;
						}						
					} 
					
					return false;
				}
			});
			
			// One adapter is kept on the application and reused by every activity with a side
			// menu, so the selection survives moving between screens. Only the first such activity
			// creates it.
			MenuLateralAdapter adapter = AppTurismoApplication.getInstance().getMenuLateralAdapter();
			
			if ( adapter == null ) {
				adapter = new MenuLateralAdapter(getApplicationContext());	
				AppTurismoApplication.getInstance().setMenuLateralAdapter(adapter);			
			}
			
			m_lvMenuLista.setAdapter(adapter);			
			adapter.notifyDataSetChanged();
			
			
			m_mdMenuLateral.setOnDrawerStateChangeListener( new MenuDrawer.OnDrawerStateChangeListener() {
				@Override
				public void onDrawerSlide(float openRatio, int offsetPixels) {
				}

				@Override
				public void onDrawerStateChange(int oldState, int newState) {					
					System.out.println("Estado : " + oldState + " " + newState );
					// When the drawer opens, the selected option's group is expanded again so its
					// highlighted subcategory is visible.
					if ( newState == MenuDrawer.STATE_OPEN || newState == MenuDrawer.STATE_OPENING ) {
						MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();			
						
						if ( adapter != null ) {						
							if ( adapter.getItemSelectedOptionHasSubcategories() ) {
								m_lvMenuLista.expandGroup( adapter.getItemSelectedPosition() );
							}
						}						
					}
				}			
			});
		}
		else
			//Es obligatorio definir un setContentView.
			//Utilizaremos un fragmento por defecto.
			setContentView(R.layout.appin2_base_activity);
		
		m_rlHeader = (RelativeLayout) findViewById(R.id.appin2_base_activity_header);
		m_rlContainer = (RelativeLayout) findViewById(R.id.appin2_base_activity_container);
		
		m_ibtLeftHeaderButton = (ImageButton) findViewById(R.id.appin2_base_header_left_button);
		m_ibtRightHeaderButton = (ImageButton) findViewById(R.id.appin2_base_header_right_button);

		m_tvHeaderTitle = (TextView)findViewById(R.id.appin2_base_header_title);
		m_tvHeaderTitle.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
		
		//Establecer la funcionalidad del botón para abrir el menú lateral.
		//Se establece por defecto, no hay que hacerlo en otras actividades
		if ( m_bAllowMenuLateral ) {
			m_ibtLeftHeaderButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {				
					
					
					m_mdMenuLateral.toggleMenu(true);
					m_mdMenuLateral.refreshDrawableState();		
					
					if ( m_lvMenuLista != null ) {
						MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();			
						if ( adapter != null ) {						
							// Scrolls the list to the selected option each time the button opens
							// or closes the drawer.
							m_lvMenuLista.setSelection( adapter.getItemSelectedPosition() );
						}						
					}
					
					//Podemos usar este metodo post-delayed para dar un delay a una funcion.				
					m_ibtLeftHeaderButton.postDelayed(new Runnable () {
						@Override public void run () {			
							
							m_ibtLeftHeaderButton.setPressed(false);
						}
					}, 200); 
				}
			});
		}
		
		//Preindicamos que al entrar esta actividad, nos lleve hacia delante
		if (m_iAnimationWhenEnteringMe != -1 && m_iAnimationWhenEnteringPrevious != -1) { 			
				overridePendingTransition(m_iAnimationWhenEnteringMe, m_iAnimationWhenEnteringPrevious);			
		}
		
		//Abrir el menú lateral en la primera apertura 
		if ( m_mdMenuLateral != null ) {
			// The drawer starts open only in the first activity after the first-time flag was set.
			// Clearing the flag keeps later screens from opening it.
			if ( AppTurismoApplication.getInstance().isFirstTime() ) {
				m_mdMenuLateral.openMenu();
				AppTurismoApplication.getInstance().setFirstTime(false);
			}
		}	
	}	
	
	@Override
	public void onResume() { 	
		
		System.gc();
		
		super.onResume();
		
		AppTurismoApplication.getInstance().setCurrentActivity(this);		
		TrackerManager.getInstance().trackScreenWithActivity(this);			
		
		m_tvHeaderTitle.invalidate();
		
		//Establecer la selección del menu lateral, si son opciones.
		//Si no: en las subcategorias de POI.
		if ( m_bAllowMenuLateral ) {
			// With no menu option set (null or empty), the shared adapter keeps whatever selection
			// the previous screen left.
			if ( ! StringUtils.isEmpty( m_sMenuOptionForActivity ) ) {
				
				MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
								
				// Options other than "OPTION_POI" (compared ignoring case) select their group by
				// name, clear the sub-selection and collapse every group. "OPTION_POI" instead
				// selects the parent of m_categorySelected and that category inside it. If
				// m_categorySelected is null, the selection is left as it was.
				if ( !m_sMenuOptionForActivity.equalsIgnoreCase("OPTION_POI")) {
					
					adapter.setItemSelectedPosition( m_sMenuOptionForActivity );	
					adapter.setItemSelectedSubPosition( -1 );
				
					for ( int i = 0 ; i < adapter.getGroupCount() ; i ++ ) {
						m_lvMenuLista.collapseGroup( i );
					}
				}
				else {
					//Buscar el padre de esta categoria para pintarlo seleccionado.
					if ( m_categorySelected != null ) {
						
						//El padre del componente está en getParentName.
						adapter.setItemSelectedPosition( m_categorySelected.getParentName() );				
						adapter.setItemSelectedSubPosition( m_categorySelected.getParentName() , m_categorySelected.getName() );					
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
		
		// Must stay paired with the unregister in onPause.
		LocalBroadcastManager.getInstance(this).registerReceiver(notificationMessageReceiver, new IntentFilter("com.zenmeren.appturismo.UPDATE_STATUS"));
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // REQUEST_CODE_SCAN_QR is the request code of the scan launch. The extras are read only on
	  // RESULT_OK, so a cancelled scan does nothing.
	  if (requestCode == Appin2StaticResources.REQUEST_CODE_SCAN_QR) {
	    if (resultCode == RESULT_OK) {	     
	      String contents = data.getStringExtra("SCAN_RESULT");
	      String format = data.getStringExtra("SCAN_RESULT_FORMAT");
	      
	      //Procesar el resultado del qr
	      Appin2IntentClassHelper.processScanResult(this, contents);
	    }
	  }
	}
	
	@Override
	public void onPause() { 
		System.gc();
			
		super.onPause();
				
		//Si el menu lateral está abierto o abriéndose -> cerrar
		if ( m_bAllowMenuLateral ) {
			int drawerState = m_mdMenuLateral.getDrawerState();
			
			// An open or opening drawer is closed when the activity pauses.
			if ( drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING ) {
				m_mdMenuLateral.closeMenu(true); 	
			}
		}			
		LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationMessageReceiver);	
	}	
	
	// *************************************************************************
	// Gestionar el tipo de contenido (append de layouts)
	// ************************************************************************* 
	
	/**
	 * Añadir como contenido un layout que tenga una relative como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addRelativeLayoutAsContent( int idLayout , int padding ) {
		
		// Inflating with a null parent ignores the root's layout attributes, so fill-parent params
		// are passed here. The cast requires the layout's root to be a RelativeLayout, or it
		// throws ClassCastException. Each call adds another view to the container, and the padding
		// applies to all four sides, replacing any earlier value.
		RelativeLayout activityLayout = (RelativeLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);  
        
        m_rlContainer.setPadding( padding , padding, padding, padding);        
        m_rlContainer.addView( activityLayout , lp); 
	}
	
	/**
	 * Añadir como contenido un layout que tenga una linear como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addLinearLayoutAsContent( int idLayout , int padding ) {
		
		LinearLayout activityLayout = (LinearLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);  
        
        m_rlContainer.setPadding( padding , padding, padding, padding);        
        m_rlContainer.addView( activityLayout , lp); 
	}	

	/**
	 * Añadir como contenido un layout que tenga una scrollview como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addScrollViewLayoutAsContent( int idLayout , int padding ) {		
		ScrollView activityLayout = (ScrollView) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);        
        
        m_rlContainer.setPadding( padding , padding, padding, padding);          
        m_rlContainer.addView( activityLayout , lp); 		
	}
	
	/**
	 * Añadir como contenido un layout que tenga una listview como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addListViewLayoutAsContent( int idLayout , int padding ) {		
		ListView activityLayout = (ListView) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);        
        
        m_rlContainer.setPadding( padding , padding, padding, padding);          
        m_rlContainer.addView( activityLayout , lp); 		
	}
	
	/**
	 * Añadir como contenido un layout que tenga una expandablelistview como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addExpandableListViewLayoutAsContent( int idLayout , int padding ) {		
		ExpandableListView activityLayout = (ExpandableListView) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);        
        
        m_rlContainer.setPadding( padding , padding, padding, padding);          
        m_rlContainer.addView( activityLayout , lp); 		
	}	
	
	/**
	 * Añadir como contenido un layout que tenga una gridview como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addGridViewLayoutAsContent( int idLayout , int padding ) {		
		GridView activityLayout = (GridView) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);        
        
        m_rlContainer.setPadding( padding , padding, padding, padding);          
        m_rlContainer.addView( activityLayout , lp); 		
	}
	
	/**
	 * Añadir como contenido un layout que tenga una webview como root
	 * @param idLayout id del layout a incrustar
	 * @param padding padding del container
	 */
	protected void addWebViewLayoutAsContent( int idLayout , int padding ) {		
		WebView activityLayout = (WebView) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( idLayout, null);
        RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);        
        
        m_rlContainer.setPadding( padding , padding, padding, padding);          
        m_rlContainer.addView( activityLayout , lp); 		
	}
		
	// *************************************************************************
	// Gestión de los componentes del header
	// *************************************************************************
	
	protected void hideFullHeader( boolean bHide ) {
		// GONE frees the header's space for the content.
		m_rlHeader.setVisibility( bHide ? View.GONE : View.VISIBLE );
	}
	
	protected void hideHeaderComponents( boolean bHideLeft , boolean bHideRight , boolean bHideTitle ) {
		
		// INVISIBLE keeps each component's space, so the remaining ones do not shift.
		m_ibtLeftHeaderButton.setVisibility( bHideLeft ? View.INVISIBLE : View.VISIBLE );
		m_ibtRightHeaderButton.setVisibility( bHideRight ? View.INVISIBLE : View.VISIBLE );	
		m_tvHeaderTitle.setVisibility( bHideTitle ? View.INVISIBLE : View.VISIBLE );
		
	}
	
	/**
	 * El botón de la izquierda del header
	 * @return
	 */
	protected ImageButton getHeaderLeftButton() {
		return m_ibtLeftHeaderButton;
	}
	
	/**
	 * El botón de la derecha del header 
	 * @return
	 */
	protected ImageButton getHeaderRightButton() {
		return m_ibtRightHeaderButton;
	}
	
	protected void setHeaderTitleGravity( int iGravity , int maxLines) {
		m_tvHeaderTitle.setGravity( iGravity );
		m_tvHeaderTitle.setMaxLines( maxLines );
		// Text longer than maxLines is cut at the end with an ellipsis.
		m_tvHeaderTitle.setEllipsize( TextUtils.TruncateAt.END );
	}
	
	/**
	 * Establecer el título del header
	 * @param headerTitle
	 */
	protected void setHeaderTitle( String headerTitle ) {
		m_tvHeaderTitle.setText( headerTitle );
		// Also shows the title again if hideHeaderComponents had hidden it.
		m_tvHeaderTitle.setVisibility( View.VISIBLE );
	}
	
	// *************************************************************************
    // Gestion propia de la activity
    // *************************************************************************
	
	protected void setActivityName( String name ) {
		m_sNombreActivity = name;
	}
		
	// *************************************************************************
    // Gestion del banner
    // *************************************************************************
    
    protected void initBanner() {
    }
    
    protected void removeBanner() {    	
    	m_rlContainer.removeView( m_bannerWidget );
    }
	
	/**
	 * Sirve para activar los banners de una vista
	 * Este metodo ha de ser llamado expresamente
	 */
	protected void activateBanner() {
		//Comprobación
		if ( m_bannerManager !=  null ) {
			// initBanner is empty here. Subclasses override it to build m_bannerWidget, and it
			// runs before the manager starts. Nothing happens unless a subclass has set
			// m_bannerManager.
			initBanner();		    		
			m_bannerManager.startBannerManager( false ); 		
		}	
	}
	
	protected void deactivateBanner() {
		//Comprobación
		if ( m_bannerManager !=  null ) {			
			
			// The manager is stopped before its widget is taken out of the container.
			m_bannerManager.stopBannerManager( true );	
			removeBanner();
		}	
	}
	
	// *************************************************************************
    // Control manual de la sincronización 
    // *************************************************************************
	private IOnSynchronizationPerformedListener m_syncPerformedListener;
	
	protected void registerAsSynchronizationListener() {
		AppTurismoApplication.getInstance().getSynchronizationManager().addISynchronizationManagerListener(this);
	}
	
	protected void unregisterAsSynchronizationListener() {
		
		AppTurismoApplication.getInstance().getSynchronizationManager().removeISynchronizationManagerListener(this);
		 
	}
	
	protected void setSynchronizationPerformedListener( IOnSynchronizationPerformedListener listener ) {
		m_syncPerformedListener = listener;
	}
	
	protected IOnSynchronizationPerformedListener getSynchronizationPerformedListener() {
		return m_syncPerformedListener;
	}
	
	private void dismissDialog() {
		if ( pd != null ) {  
			pd.dismiss();
		}
	}
	
	/**
	 * Every end, error and conflict callback routes here. It closes the dialog, stops listening to
	 * the manager, and then notifies the listener only when asked to and when one is set.
	 */
	private void synchronizationFinished( boolean bCallListener ) {
		
		System.out.println( "Appin2BaseActivity --> synchronizationFinished" );
		
		dismissDialog();
		
		unregisterAsSynchronizationListener();
		
		if ( bCallListener &&
				m_syncPerformedListener != null ) {				
			m_syncPerformedListener.onSynchronizationPerformed();
		}	
	}

	//Si pedimos una sincronizacion manual (utilizando boton de refrescar sincronizar por ejemplo)
	protected void launchManualSynchronization() {
		
		// Any previous dialog is dismissed first, so repeated launches leave a single one on
		// screen.
		dismissDialog();
		
		pd = ProgressDialog.show(m_Context, I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_TIT), I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG));
		// Cancelling only dismisses the dialog. Nothing here stops the update that was started.
		pd.setCancelable(true);	
		
		// Callbacks reach this activity only if it registered as a listener before this call, as
		// synchronizeToSaveUserInfo does.
		AppTurismoApplication.getInstance().getSynchronizationManager().startUpdate();
	}

	// *************************************************************************
    // SynchronizationManager
    // Implementación de la interfaz con el controlador de sincronización.
    // Esencial para el MDF
    // *************************************************************************
	private void setAppVersionAfterLastSyncSucceed() {
		PackageInfo pInfo;
		
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void dataIsUpToDate(SynchronizationManager synchronizationManager) {
		//Ha aplicado todos los datos en local (está al día)
		LogUtils.d("uptodate");
		
		setAppVersionAfterLastSyncSucceed();
		
		synchronizationFinished( true );	
	}
	
	@Override
	public void didStartSynchronization(SynchronizationManager synchronizationManager) {
		LogUtils.d("startsync");
		/** Se ha comenzado la sincronizacion */			
    }
	
	@Override
	public void didFileSyncDownloadFinished(SynchronizationManager synchronizationManager) {
		LogUtils.d("filesyncdownload");
		/** La descarga de ficheros ha finalizado */							
	}	
	
	@Override
	public void didFileSyncUploadFinished(SynchronizationManager synchronizationManager) {
		LogUtils.d("filesyncupload");
		/** La subida de ficheros ha finalizado */					
		synchronizationFinished( true );
	}
	
	@Override
	public void didFinishSinchronization(SynchronizationManager synchronizationManager) {
		LogUtils.d("finishsincronization");
		/** La sincronizacion completa ha finalizado, incluida la de ficheros */	
		synchronizationFinished( true );
	}		
	
	@Override
	public void failRetrieveSyncTimestamp(SynchronizationManager synchronizationManager, final String errorMessage) {
		
		
		LogUtils.d("failretrievesync");		
		/** Se ha producido un error al descargar y procesar el timestamp remoto */		
		
		synchronizationFinished( true );	
		
		// The toast is posted through the handler, created with the activity, so it is shown on
		// that thread even if the callback arrives on another one.
		handler.post(new Runnable(){
		    @Override
			public void run() {	        
		    	
		    	Toast.makeText(m_Context, errorMessage, Toast.LENGTH_SHORT).show();		        
		      
		    }
	    });
	}

	@Override
	public void dataSynSuccess(SynchronizationManager synchronizationManager, int numSentItems, int numReceivedItems) {
		// Success alone does not finish the sync here. The dialog and listener are handled by the
		// end callbacks.
		LogUtils.d("dataSyncSuccess --> ChangesReceived: " + numReceivedItems);		
		
		setAppVersionAfterLastSyncSucceed();		
	}

	@Override
	public void dataSyncError(SynchronizationManager synchronizationManager, final String errorMessage) {
		
		LogUtils.d("dataSyncError");
		
		synchronizationFinished( true );	
		
	    handler.post(new Runnable(){
		    @Override
			public void run() {	        
		    	
		    	Toast.makeText(m_Context, errorMessage, Toast.LENGTH_SHORT).show();		        
		      
		    }
	    });
	}	

	@Override
	public void dataSyncFinishedWithConflicts(SynchronizationManager synchronizationManager, ArrayList<SyncConflict> conflictList) {
		
		LogUtils.d("dataSyncConflicts");
		synchronizationFinished( true );		
	}
	
	@Override
	public void dataSyncAuthError(SynchronizationManager synchronizationManager) {
		LogUtils.d("dataSyncAuthError");
		synchronizationFinished( true );
		
	}

	@Override
	public void fileSyncStarted(SynchronizationManager synchronizationManager, int filesToDownload, int filesToUpload) {
		LogUtils.d("filesyncstarted");
		/** La sincronizacion ha avanzado correctamente hasta la parte de ficheros adjuntos*/				
	}
	
	@Override
	public void fileSyncDownloadStarted(SynchronizationManager synchronizationManager, int filesToDownload) {
		LogUtils.d("filesyncdownload");
		/** La descarga de ficheros ha comenzado */							
	}	
	
	@Override
	public void fileSyncUploadStarted(SynchronizationManager synchronizationManager, int filesToUpload) {
		LogUtils.d("filesyncupload");
		/** La sincronizacion de ficheros ha comenzado */					
	}
	
	@Override
	public void fileSyncDownloadFinishedWithErrors(SynchronizationManager synchronizationManager, int wrongFilesCount) {
		LogUtils.d("filesyncdownloadfinished");
		/** La descarga de ficheros ha finalizado con errores */				
		
		synchronizationFinished( true );					
	}
	
	@Override
	public void fileSyncUploadFinishedWithErrors(SynchronizationManager synchronizationManager, int wrongFilesCount) {
		LogUtils.d("filesyncuploadfinished");
		/**  La subida de ficheros ha finalizado con errores */		
		synchronizationFinished( true );		
	}
	
	@Override
	public void fileSyncFinishedWithError(SynchronizationManager synchronizationManager, String errorMesssage) {
		LogUtils.d("filesyncfinished");
		/**  La operacion de sincronizacion de ficheros ha finalizado con un error */			
		synchronizationFinished( true );			
	}
	
	@Override
	public void dataSyncNotDoneBecauseNoLocalChanges(
			SynchronizationManager synchronizationManager) {
		
	}
	
	// *************************************************************************
    // Gestion de los banners
    // Sobreescribir según la actividad
    // *************************************************************************
	
	@Override
	public void onBannerClickToGoogleAnalytics(IBanner banner) {
		
		StringUtils.isEmpty(banner.getEnlaceUrl());
	}

	@Override
	public void onBannerClickToClose(IBanner banner) {
		//Parar el banner cuando el usuario decide pulsar el botón de cerrar
		deactivateBanner();
		//Establecer que se deje de mostrar este banner
		if (m_bannerManager.getBannerConfiguration().getBannerCloseBehaviour() != null && m_bannerManager.getBannerConfiguration().getBannerCloseBehaviour().equals(BannerCloseBehaviour.DISMISS_BANNERS_FOREVER))
			m_bannerManager.getBannerConfiguration().setAllowShowingBanners(false);
	}
	
	@Override
	public boolean onBannerCustomClickAction(IBanner banner) {
		return false;
	}
	
	// *************************************************************************
    // Eventos de toques en la vista
    //
    // *************************************************************************

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		// Trackball events are always consumed and never reach the views.
		return true; 		
	}
	
	@Override
	public void onBackPressed() {
		
		int drawerState = - 1 ;
		
		if ( m_bAllowMenuLateral ) {
			
			drawerState = m_mdMenuLateral.getDrawerState();
			
			// Back first closes an open or opening drawer. Only with the drawer closed does the
			// normal back action run.
			if (drawerState == MenuDrawer.STATE_OPEN
					|| drawerState == MenuDrawer.STATE_OPENING) {
				m_mdMenuLateral.closeMenu();
				return;
			}
		}
		super.onBackPressed();
		
		//Preindicamos que al salir de esta actividad, nos lleve hacia atrás
		if (m_iAnimationWhenExitingMe != -1 && m_iAnimationWhenExitingPrevious != -1) { 			
				// Set after super.onBackPressed so the exit animation applies to the finish it
				// triggers.
				overridePendingTransition(m_iAnimationWhenExitingMe, m_iAnimationWhenExitingPrevious);			
		}
	}

	// *************************************************************************
    // Gestión del menú lateral 
    //
    // *************************************************************************
	
	private ActivitiyNotificationBroadcastMessageReceiver notificationMessageReceiver;
	
	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		if ( m_bAllowMenuLateral ) {
			// Same key as onSaveInstanceState, so the drawer's open state survives recreation.
			m_mdMenuLateral.restoreState(inState.getParcelable(STATE_MENUDRAWER));		
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if ( m_bAllowMenuLateral ) {
			outState.putParcelable(STATE_MENUDRAWER, m_mdMenuLateral.saveState());		
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View v) {
		if ( m_bAllowMenuLateral ) {
			
			// Marks the clicked view as active in the drawer and closes it.
			m_mdMenuLateral.setActiveView(v);
			m_mdMenuLateral.closeMenu();

		}
	}
	
	protected void synchronizeToSaveUserInfo() {
		
		
		//Paramos las sincronizaciones
		AppTurismoApplication.getCurrent().getSynchronizationManager().stopPeriodicUpdates();
		
		registerAsSynchronizationListener();
		
		m_bLogout = true;
		launchManualSynchronization();

		
	}	
	
	private boolean isApplicationBroughtToBackground() {
	    ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	    // Looks only at the top running task. It returns true only when that task's top activity
	    // belongs to another package, and false when the list is empty.
	    if (!tasks.isEmpty()) {
	        ComponentName topActivity = tasks.get(0).topActivity;
	        if (!topActivity.getPackageName().equals(getPackageName())) {
	            return true;
	        }
	    }	    
	    return false;
	}

	
}
