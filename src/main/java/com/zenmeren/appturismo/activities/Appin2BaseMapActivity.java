/*
 * Base activity for the map screens. It builds a shared header and a content container, and can
 * add an optional left sliding menu whose MenuLateralAdapter is kept in the application singleton.
 * Subclasses add their own layouts into the container through the add*AsContent helpers. While the
 * activity is in the foreground, it listens for local status broadcasts. It also acts as a
 * synchronization manager listener: launchManualSynchronization shows a progress dialog and starts
 * an update, and the callbacks that end the update call synchronizationFinished, which closes the
 * dialog, unregisters and notifies the IOnSynchronizationPerformedListener. Banner hooks start and
 * stop a BannerManager that a subclass must supply.
 */
package com.zenmeren.appturismo.activities;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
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

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.IOnSynchronizationPerformedListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.custom.FakePOICategory;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.util.Appin2IntentClassHelper;
import com.zenmeren.commons.banners.BannerCloseBehaviour;
import com.zenmeren.commons.banners.BannerManager;
import com.zenmeren.commons.banners.BannerWidget;
import com.zenmeren.commons.banners.IBanner;
import com.zenmeren.commons.banners.IOnBannerClickListener;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.sync.datachanges.SyncConflict;
import com.zenmeren.mdf.sync.synchronizationmanager.ISynchronizationManagerListener;
import com.zenmeren.mdf.sync.synchronizationmanager.SynchronizationManager;

import java.util.ArrayList;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

import org.mapsforge.android.maps.MapActivity;

/**
 * Actividad y padre de todas las actividades que van a contener el mapa
 *
 */
public class Appin2BaseMapActivity extends MapActivity implements ISynchronizationManagerListener, IOnBannerClickListener, View.OnClickListener {
	
	/**
	 * Created in onCreate, registered in onResume for the UPDATE_STATUS action and unregistered in
	 * onPause, so it only receives broadcasts while the activity is in the foreground.
	 */
	private ActivitiyNotificationBroadcastMessageReceiver notificationMessageReceiver;
	/**
	 * Bundle key under which onSaveInstanceState stores the drawer state and
	 * onRestoreInstanceState reads it back.
	 */
	private static final String STATE_MENUDRAWER = "net.simonvt.menudrawer.samples.WindowSample.menuDrawer";
	
	
	/**
	 * Only non-null when m_bAllowMenuLateral was true during onCreate; every later use is guarded
	 * by that same flag.
	 */
	private MenuDrawer m_mdMenuLateral;
	private ExpandableListView m_lvMenuLista;
	
	private RelativeLayout m_rlHeader;
	/**
	 * Host for subclass content: the add*AsContent methods add views here and removeBanner removes
	 * the banner widget from here.
	 */
	private RelativeLayout m_rlContainer;
	
	private ImageButton m_ibtLeftHeaderButton;
	private ImageButton m_ibtRightHeaderButton;
	private TextView m_tvHeaderTitle;
	
	/**
	 * Notified by synchronizationFinished(true), which is what every shown sync callback that ends
	 * a run passes.
	 */
	private IOnSynchronizationPerformedListener m_syncPerformedListener;
	
	private Boolean m_bRefreshList = false;
	private String m_sNombreActivity = "";
	
	/**
	 * Set to this in onCreate; the progress dialog and the error Toasts are built with it.
	 */
	private Context m_Context;
	
	/**
	 * Progress dialog of the current manual synchronization; launchManualSynchronization dismisses
	 * any earlier one before creating a new one.
	 */
	protected ProgressDialog pd;
	
	protected BannerWidget m_bannerWidget;
	/**
	 * Stays null unless a subclass assigns it; while it is null, activateBanner and
	 * deactivateBanner do nothing.
	 */
	protected BannerManager m_bannerManager = null;
	
	/**
	 * Animation pairs used on entry (onCreate) and on exit (onBackPressed); setting either value
	 * of a pair to -1 skips overridePendingTransition for that pair.
	 */
	protected int m_iAnimationWhenEnteringMe = R.anim.push_left_in;
	protected int m_iAnimationWhenEnteringPrevious = R.anim.push_left_out;
	protected int m_iAnimationWhenExitingMe = R.anim.push_right_in;
	protected int m_iAnimationWhenExitingPrevious = R.anim.push_right_out;
	
	/**
	 * Menu option this screen corresponds to; when non-empty, onResume marks it as selected in the
	 * shared drawer adapter.
	 */
	protected String m_sMenuOptionForActivity;
	
	private boolean m_bLogout = false;
	protected boolean m_bRenewingSession = false;
	
	/**
	 * A no-argument Handler is bound to the thread that creates the activity, so runnables posted
	 * from the sync callbacks show their Toasts on that thread.
	 */
	Handler handler = new Handler();
	/**
	 * Must be set before onCreate runs, for example in a subclass initializer, because onCreate
	 * reads it to decide whether the drawer exists and every later drawer access checks it again.
	 */
	protected boolean m_bAllowMenuLateral = false;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before both
		// the drawer attachment and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		m_Context = this;
		
		// Hands the launching intent to the application so that a notification which opened this
		// activity is processed.
		AppTurismoApplication.getInstance().manageNotificationInOnCreate(this,getIntent());
		
		// Create manager for received messages
		notificationMessageReceiver = new ActivitiyNotificationBroadcastMessageReceiver(this, new Handler());
		
		if(m_bAllowMenuLateral ) {
			// MenuDrawer.attach wraps the activity's content, so the layout is set through the
			// drawer instead of through setContentView.
			m_mdMenuLateral = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.LEFT, MenuDrawer.MENU_DRAG_CONTENT);
			m_mdMenuLateral.setContentView(R.layout.appin2_base_activity);
			m_mdMenuLateral.setMenuView(R.layout.appin2_menu_lateral);
			
			TextView tvAyuntamientoTitle = (TextView) findViewById(R.id.mlh_title);
			TextView tvAyuntamientoName = (TextView) findViewById(R.id.mlh_poblacion);
			
			tvAyuntamientoTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_POBLACION_TITLE).toUpperCase());
			tvAyuntamientoName.setText(I18nUtils.getTranslatedResource(R.string.TR_POBLACION_NAME).toUpperCase());
			
			m_lvMenuLista = (ExpandableListView)findViewById(R.id.appin2_menu_lateral_list);
			// A cache color hint of 0 (transparent) keeps the list's own background visible while
			// it scrolls.
			m_lvMenuLista.setCacheColorHint(0);
			
			// Groups without children are plain menu options and are launched directly. Groups
			// with children are only marked as selected and return false, so the list does its
			// default expand or collapse.
			m_lvMenuLista.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
	       		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
	       			MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
	       			if (adapter != null) {
	       				// Si la categoría no tiene hijos, es una opción del menú
	       				if (adapter.getChildrenCount(groupPosition) == 0) {
			       			adapter.setExpandGroupPosition(groupPosition);
			       			FakePOICategory option = (FakePOICategory) adapter.getGroup(groupPosition);
			       			adapter.setItemSelectedPosition(groupPosition);
			       			adapter.notifyDataSetChanged();
			       			Appin2IntentClassHelper.launchMenuActivity(Appin2BaseMapActivity.this,option.getOption());
			       			
			       			// Returning true consumes the click, so the list does not try to
			       			// expand a group that has no children.
			       			return true;
	       				}
	       				else {
	       					// Si la opción tiene hijos
	       					adapter.setExpandGroupPosition(-1);
		       				// Resetting the expanded group and the selected child to -1 means no
		       				// child shows as selected until the user picks one.
		       				adapter.setItemSelectedSubPosition(-1);
		       				adapter.setItemSelectedPosition(groupPosition);
		       				adapter.notifyDataSetChanged();
	       				}
	       			} 
	       			// Reached when there is no adapter or the group has children; false leaves the
	       			// click to the list's default handling.
	       			return false;
	       		}
	       	});
			
			// Marks the child as selected. If the group is a real category, the POI subcategory
			// screen opens for that child; otherwise the group's menu option is launched.
			m_lvMenuLista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
	       		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
	       			MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
	       			if (adapter != null) {
	       				POICategory categoria = (POICategory) adapter.getChild(groupPosition, childPosition);
	       				if (categoria != null) {
			       			FakePOICategory option = (FakePOICategory) adapter.getGroup(groupPosition);
			       			adapter.setItemSelectedSubPosition(childPosition);
			       			adapter.notifyDataSetChanged();

							if(option.isRealCategory()) {
								Appin2IntentClassHelper.launchPOISubcategory(Appin2BaseMapActivity.this,categoria);
							} else {
								Appin2IntentClassHelper.launchMenuActivity(Appin2BaseMapActivity.this,option.getOption());
							}
			       			return true;
	       				}
	       			} 
	       			// A missing adapter or a null child leaves the click unconsumed.
	       			return false;
	       		}
	       	});
			
			/*
			 * Reaprovechar el adaptador del menú lateral si ya existe
			 */
			MenuLateralAdapter adapter = AppTurismoApplication.getInstance().getMenuLateralAdapter();
			// The adapter lives in the application singleton, so every drawer activity shares one
			// instance and its selection state; it is only created on first use.
			if (adapter == null) {
				adapter = new MenuLateralAdapter(getApplicationContext());
				AppTurismoApplication.getInstance().setMenuLateralAdapter(adapter);
			}
			
			
			m_lvMenuLista.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// When the drawer opens or starts opening, the selected group is expanded again if it
			// has subcategories, so its submenu is visible.
			m_mdMenuLateral.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
				@Override
				public void onDrawerSlide(float openRatio, int offsetPixels) {
				}

				@Override
				public void onDrawerStateChange(int oldState, int newState) {
					System.out.println("Estado : " + oldState + " " + newState);
					// 8: abierto, 4: abriéndose
					if (newState == 8 || newState == 4) {
						MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
		       			if (adapter != null) {
			       			if (adapter.getItemSelectedOptionHasSubcategories()) {
			       				m_lvMenuLista.expandGroup(adapter.getItemSelectedPosition());
			       			}
		       			}
					}
				}
			});
		}
		else {
			// Both branches use the same layout, so the findViewById calls below work with or
			// without the drawer.
			setContentView(R.layout.appin2_base_activity);	
		}

		m_rlHeader = (RelativeLayout)findViewById(R.id.appin2_base_activity_header);
		m_rlContainer = (RelativeLayout)findViewById(R.id.appin2_base_activity_container);
		
		//Buttons
		m_ibtLeftHeaderButton = (ImageButton) findViewById(R.id.appin2_base_header_left_button);
		m_ibtRightHeaderButton = (ImageButton) findViewById(R.id.appin2_base_header_right_button);
		
		m_tvHeaderTitle = (TextView)findViewById(R.id.appin2_base_header_title);
		
		if(m_bAllowMenuLateral) {
			// The left header button only toggles the drawer when the drawer is enabled; otherwise
			// subclasses can set their own listener through getHeaderLeftButton.
			m_ibtLeftHeaderButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					m_mdMenuLateral.toggleMenu(true);
					
					// Clears the button's pressed look 200 ms after the toggle.
					m_ibtLeftHeaderButton.postDelayed(new Runnable() {
						@Override
						public void run() {
							m_ibtLeftHeaderButton.setPressed(false);
						}
					}, 200);
					
				}
			});
		}
		
		
		
		
		if((m_iAnimationWhenEnteringMe != -1) && (m_iAnimationWhenEnteringPrevious != -1))
			overridePendingTransition(m_iAnimationWhenEnteringMe, m_iAnimationWhenEnteringPrevious);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		System.gc();
		super.onResume();
		
		// Records this activity as the current one in the application each time it returns to the
		// foreground.
		AppTurismoApplication.getInstance().setCurrentActivity(this);
		
		this.m_tvHeaderTitle.invalidate();
		
		// The adapter is shared, so another activity may have changed its selection; this restores
		// this screen's option as selected.
		if(m_bAllowMenuLateral && !StringUtils.isEmpty(m_sMenuOptionForActivity)) {
			MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
			adapter.setItemSelectedPosition(m_sMenuOptionForActivity);
			adapter.notifyDataSetChanged();
		}
		
		// Must stay paired with the unregisterReceiver call in onPause.
		LocalBroadcastManager.getInstance(this).registerReceiver(notificationMessageReceiver,
			      new IntentFilter("com.zenmeren.appturismo.UPDATE_STATUS"));

	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		System.gc();
		super.onPause();
		
		if(m_bAllowMenuLateral) {
			// Closes an open or opening drawer with an animation when the activity leaves the
			// foreground.
			int iEstado = m_mdMenuLateral.getDrawerState();
			// 8: abierto, 4: abriéndose
			if (iEstado == 8 || iEstado == 4) {
				m_mdMenuLateral.closeMenu(true);
			}
		}
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationMessageReceiver);
	}
	
	/**
	 * Añade un Relative Layout al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addRelativeLayoutAsContent(int idLayout, int sizePadding) {
		// Inflates the layout with no parent and casts its root to RelativeLayout, so a layout
		// with a different root fails with ClassCastException. The same padding is applied to all
		// four sides of the container, and the view is added at full size. Each call adds another
		// view, and the padding of the latest call wins.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout activityLayout = (RelativeLayout) layoutInflater.inflate(idLayout, null);
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Añade un Linear Layout al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addLinearLayoutAsContent(int idLayout, int sizePadding) {
		// Same steps as addRelativeLayoutAsContent; the layout root must be a LinearLayout.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout activityLayout = (LinearLayout) layoutInflater.inflate(idLayout, null);
		
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Añade un ScrollView al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addScrollViewLayoutAsContent(int idLayout, int sizePadding) {
		// Same steps; the layout root must be a ScrollView.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ScrollView activityLayout = (ScrollView) layoutInflater.inflate(idLayout, null);
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Añade un ListView al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addListViewLayoutAsContent(int idLayout, int sizePadding) {
		// Same steps; the layout root must be a ListView.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListView activityLayout = (ListView) layoutInflater.inflate(idLayout, null);
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Añade un ExpandableListView al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addExpandableListViewLayoutAsContent(int idLayout, int sizePadding) {
		// Same steps; the layout root must be an ExpandableListView.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ExpandableListView activityLayout = (ExpandableListView) layoutInflater.inflate(idLayout, null);
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Añade un GridView al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addGridViewLayoutAsContent(int idLayout, int sizePadding) {
		// Same steps; the layout root must be a GridView.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		GridView activityLayout = (GridView) layoutInflater.inflate(idLayout, null);
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Añade un WebView al layout que contiene el mapa
	 * @param idLayout
	 */
	protected void addWebViewLayoutAsContent(int idLayout, int sizePadding) {
		// Same steps; the layout root must be a WebView.
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WebView activityLayout = (WebView) layoutInflater.inflate(idLayout, null);
		
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		m_rlContainer.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * Esconder el header al completo
	 */
	protected void hideFullHeader(boolean bHide) {
		// GONE removes the header from the layout so the content takes its space.
		// hideHeaderComponents uses INVISIBLE instead, which keeps each component's space.
		m_rlHeader.setVisibility(bHide ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * Esconder los componentes de la cabecera
	 */
	protected void hideHeaderComponents(boolean bHideLeft, boolean bHideRight, boolean bHideTitle) {
		//Si queremos esconderlos 
		this.m_ibtLeftHeaderButton.setVisibility(bHideLeft ? View.INVISIBLE : View.VISIBLE);
		this.m_ibtRightHeaderButton.setVisibility(bHideRight ? View.INVISIBLE : View.VISIBLE);
		this.m_tvHeaderTitle.setVisibility(bHideTitle ? View.INVISIBLE : View.VISIBLE);
	}
	
	protected ImageButton getHeaderLeftButton() {
		return m_ibtLeftHeaderButton;
	}
	
	protected ImageButton getHeaderRightButton() {
		return m_ibtRightHeaderButton;
	}
	
	protected void setHeaderTitleGravity(int gravity, int numMaxLines) {
		m_tvHeaderTitle.setGravity(gravity);
		m_tvHeaderTitle.setMaxLines(numMaxLines);
		// A title longer than numMaxLines is cut with an ellipsis at the end.
		m_tvHeaderTitle.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	/**
	 * Poner el titulo en el headere indicado por parametro
	 */
	protected void setHeaderTitle(String headerTitle) {
		this.m_tvHeaderTitle.setText(headerTitle);
		// Also makes the title visible again, undoing hideHeaderComponents for the title.
		this.m_tvHeaderTitle.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Poner nombre a la actividad
	 */
	protected void setActivityName(String sNombreActividad) {
		m_sNombreActivity = sNombreActividad;
	}

	/**
	 * Inicia el banner
	 */
	protected void initBanner() { }
	
	/**
	 * Elimina el banner
	 */
	protected void removeBanner() {
		// Expects the banner widget to have been added to m_rlContainer.
		this.m_rlContainer.removeView(this.m_bannerWidget);
	}
	
	/**
	 * Funcion que activa el banner
	 */
	protected void activateBanner() {
		if (this.m_bannerManager != null) {
			// The initBanner hook runs before the manager starts, so a subclass can build its
			// widget first.
			this.initBanner();
			
			m_bannerManager.startBannerManager(false);
		}
	}
	
	/**
	 * Desactiva el banner
	 */
	protected void deactivateBanner() {
		if (this.m_bannerManager != null) {
			
			this.m_bannerManager.stopBannerManager(true);
			
			// The manager is stopped before its widget is removed from the container.
			this.removeBanner();
		}
	}

	protected void registerAsSynchronizationListener() {
		// Must be called before launchManualSynchronization, or the callbacks that close the
		// dialog never reach this activity.
		AppTurismoApplication.getInstance().getSynchronizationManager().addISynchronizationManagerListener(this);
	}
	
	protected void unregisterAsSynchronizationListener() {
		AppTurismoApplication.getInstance().getSynchronizationManager().removeISynchronizationManagerListener(this);
	}
	
	protected void setSynchronizationPerformedListener(IOnSynchronizationPerformedListener syncPerformedListener) {
		this.m_syncPerformedListener = syncPerformedListener;
	}
	
	protected IOnSynchronizationPerformedListener getSynchronizationPerformedListener() {
		return this.m_syncPerformedListener;
	}

	private void dismissDialog() {
		// Null-safe, so it can be called before any dialog exists.
		if (pd != null) {
			pd.dismiss();
		}
	}
	
	private void synchronizationFinished(boolean bCallListener) {
		
        System.out.println("Appin2BaseActivity --> synchronizationFinished");
        // Dismisses the dialog and removes this activity from the manager's listeners before the
        // performed-listener is notified.
        dismissDialog();
    	unregisterAsSynchronizationListener();
    	
    	if (bCallListener && m_syncPerformedListener != null) {
    		m_syncPerformedListener.onSynchronizationPerformed();
    	}
    }
	
	protected void launchManualSynchronization () {
        
        // Dismissing first keeps a repeated call from leaving an earlier dialog on screen.
        dismissDialog();
		
		pd = ProgressDialog.show(m_Context, I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_TIT), I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG));
		// Cancelling only closes the dialog; the update started below keeps running.
		pd.setCancelable(true);

		// The outcome is reported only through the listener callbacks below.
		AppTurismoApplication.getInstance().getSynchronizationManager().startUpdate();
	}
	
	private void setAppVersionAfterLastSyncSucceed() {
		
		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
    //SYNCHROMANAGER
	@Override
	public void dataIsUpToDate(SynchronizationManager synchronizationManager) {
		LogUtils.d("uptodate");
		
		// A successful or up-to-date sync both call setAppVersionAfterLastSyncSucceed.
		setAppVersionAfterLastSyncSucceed();
		
		// Up-to-date data ends the run immediately.
		synchronizationFinished(true);
	}

	@Override
	public void dataSynSuccess(SynchronizationManager synchronizationManager,int dataChangesSentOK, int dataChangesReceivedOK) {
		LogUtils.d("dataSyncSuccess --> ChangesReceived: " + dataChangesReceivedOK);
		
		// Success does not end the run here; the dialog stays until a finishing callback such as
		// didFinishSinchronization arrives.
		setAppVersionAfterLastSyncSucceed();
	}

	@Override
	public void dataSyncError(SynchronizationManager synchronizationManager,String errorMessage) {
		LogUtils.d("dataSyncError");
		
		// Ends the run first, then posts the error message as a Toast through the handler.
		synchronizationFinished(true);
		
		this.handler.post(new Runnable() {      
			@Override   
			public void run() {
				Toast.makeText(Appin2BaseMapActivity.this.m_Context,errorMessage , Toast.LENGTH_SHORT).show();
			}  
		});
	}

	@Override
	public void dataSyncFinishedWithConflicts(SynchronizationManager synchronizationManager,ArrayList<SyncConflict> syncConflictsList) {
		LogUtils.d("dataSyncConflicts");
		
		synchronizationFinished(true);
	}

	@Override
	public void fileSyncStarted(SynchronizationManager synchronizationManager,int numOfFilesToDownload, int numOfFilesToUpload) {
		// Progress callbacks only log; the run stays open.
		LogUtils.d("filesyncstarted");
	}

	@Override
	public void fileSyncDownloadStarted(SynchronizationManager synchronizationManager, int numOfFilesToDownload) {
		LogUtils.d("filesyncdownload");
	}

	@Override
	public void fileSyncUploadStarted(SynchronizationManager synchronizationManager, int numOfFilesToUpload) {
		LogUtils.d("filesyncupload");
	}

	@Override
	public void fileSyncDownloadFinishedWithErrors(SynchronizationManager synchronizationManager,int downloadErrors) {
		LogUtils.d("filesyncdownloadfinished");
		
		// Download errors end the run.
		synchronizationFinished(true);
	}

	@Override
	public void fileSyncUploadFinishedWithErrors(SynchronizationManager synchronizationManager, int uploadErrors) {
		LogUtils.d("filesyncuploadfinished");
		
		synchronizationFinished(true);
	}

	@Override
	public void fileSyncFinishedWithError(SynchronizationManager synchronizationManager, String errorMessage) {
		LogUtils.d("filesyncfinished");
		
		synchronizationFinished(true);
	}


	@Override
	public void didStartSynchronization(SynchronizationManager synchronizationManager) {
		LogUtils.d("startsync");
	}

	@Override
	public void failRetrieveSyncTimestamp(SynchronizationManager synchronizationManager, String errorMessage) {
		LogUtils.d("failretrievesync");
		
		// Failing to get the sync timestamp ends the run and shows the message, like
		// dataSyncError.
		synchronizationFinished(true);
		
		this.handler.post(new Runnable() {      
			@Override   
			public void run() {
				Toast.makeText(Appin2BaseMapActivity.this.m_Context,errorMessage , Toast.LENGTH_SHORT).show();
			}  
		});
	}


	@Override
	public void didFileSyncDownloadFinished(SynchronizationManager synchronizationManager) {
		// Only the end of the upload phase ends the run; the end of the download phase just logs.
		LogUtils.d("filesyncdownload");
	}


	@Override
	public void didFileSyncUploadFinished(SynchronizationManager synchronizationManager) {
		LogUtils.d("filesyncupload");
		
		synchronizationFinished(true);
	}


	@Override
	public void didFinishSinchronization(SynchronizationManager synchronizationManager) {
		LogUtils.d("finishsincronization");
		
		// Normal completion path for a run that did not end earlier.
		synchronizationFinished(true);
	}
	
	//BANNERS
	
	@Override
	public void onBannerClickToGoogleAnalytics(final IBanner banner) {
		StringUtils.isEmpty(banner.getEnlaceUrl());
	}
	
	@Override
	public boolean onBannerCustomClickAction(IBanner banner) {
		return false;
	}
	
	@Override
	public void onBannerClickToClose(IBanner banner) {
		// Relies on m_bannerManager being set. With the DISMISS_BANNERS_FOREVER close behaviour,
		// banners are also disabled in the configuration after this one is removed.
		deactivateBanner();
		
		if (this.m_bannerManager.getBannerConfiguration().getBannerCloseBehaviour() != null &&
    		this.m_bannerManager.getBannerConfiguration().getBannerCloseBehaviour().equals(BannerCloseBehaviour.DISMISS_BANNERS_FOREVER)) {
			
			this.m_bannerManager.getBannerConfiguration().setAllowShowingBanners(false);
		}
	}
	
	//--------------------
	// Android Framework overwrites
	//--------------------
	
	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) { return true; }
	
	@Override
	public void onBackPressed() {
		// With the drawer open or opening, Back closes it and returns without finishing the
		// activity.
		if(m_bAllowMenuLateral) {
			int iEstado = m_mdMenuLateral.getDrawerState();
			// 8: abierto, 4: abriéndose
			if (iEstado == 8 || iEstado == 4) {
				m_mdMenuLateral.closeMenu();
				return;
			}
		}
		
		
		super.onBackPressed();
		
		// Exit animation applied after the activity has started finishing.
		if((m_iAnimationWhenExitingMe != -1) && (m_iAnimationWhenExitingPrevious != -1))
			overridePendingTransition(m_iAnimationWhenExitingMe, m_iAnimationWhenExitingPrevious);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		
		// Only a drawer-enabled activity saved this entry, so restore and save share the same flag
		// check.
		if(m_bAllowMenuLateral)
			m_mdMenuLateral.restoreState(inState.getParcelable(STATE_MENUDRAWER));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if(m_bAllowMenuLateral)
			outState.putParcelable(STATE_MENUDRAWER, m_mdMenuLateral.saveState());
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onClick(View v) {
		// Views that use the activity as click listener become the drawer's active view and close
		// the drawer; without the drawer, this does nothing.
		if(m_bAllowMenuLateral) {
			m_mdMenuLateral.setActiveView(v);
			m_mdMenuLateral.closeMenu();
		}
	}
	
	protected void synchronizeToSaveUserInfo() {
		// Periodic updates are stopped before the manual run. The listener is registered before
		// the launch so the finishing callbacks reach this activity and close the dialog.
		AppTurismoApplication.getCurrent().getSynchronizationManager().stopPeriodicUpdates();
		registerAsSynchronizationListener();
		m_bLogout = true;
		launchManualSynchronization();
	}
	

	@Override
	public void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager synchronizationManager) {
	
	}
	
	private boolean isApplicationBroughtToBackground() {
	ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
	if (!tasks.isEmpty()) {
	ComponentName topActivity = tasks.get(0).topActivity;
	if (!topActivity.getPackageName().equals(getPackageName())) {
	return true;
	}
	}
	return false;
	}

	@Override
	public void dataSyncAuthError(SynchronizationManager manager) {
		LogUtils.d("dataSyncAuthError");
		// An authentication error ends the run without a Toast.
		synchronizationFinished(true);
	}
}
