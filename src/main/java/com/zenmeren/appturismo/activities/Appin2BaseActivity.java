/*
 * Base screen for the app's activities. It builds one shared layout: a header with left and right
 * buttons and a title, and a container that subclasses fill through the add…AsContent helpers. It
 * can optionally wrap everything in a left sliding drawer whose expandable list opens other
 * screens through Appin2IntentClassHelper. onCreate builds the views. onResume records this
 * screen, tracks it, syncs the drawer selection and registers the local broadcast receiver, which
 * onPause unregisters. synchronizeToSaveUserInfo registers this activity as a
 * SynchronizationManager listener and starts an update. Each terminal sync callback ends in
 * synchronizationFinished, which closes the dialog, unregisters and notifies
 * m_syncPerformedListener.
 */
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
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import com.zenmeren.commons.BaseActivity;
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
 * Clase base sobre la que se construyen las diferentes pantallas de la aplicación (si optamos por utilizar el layout principal que proveemos en R.layout.appin2_base_activity).
 * Añadimos el soporte para la barra lateral izquierda.
 * Encapsulamos código de gestión de los componentes del layout.
 * Gestiona el sistema de recepción de mensajes de la aplicación y el registro como listener del SynchronizationManager, para lanzar
 * una sincronización manual forzosa cuando hay que guardar la información del usuario.
 *
 */
public class Appin2BaseActivity extends BaseActivity implements ISynchronizationManagerListener, IOnBannerClickListener, View.OnClickListener {
	/** Instancia privada del gestor de Broadcast */
	private ActivitiyNotificationBroadcastMessageReceiver notificationMessageReceiver;
	
	/** Contexto de la Activity actual. */
	private Context m_Context;
	
	/** Clave para guardar y restaurar el estado del objeto MenuDrawer. */
	private static final String STATE_MENUDRAWER = "net.simonvt.menudrawer.samples.WindowSample.menuDrawer";
	
	private Boolean m_bRefreshList = false;
	
	/** Variable para la gestión del menú de la izquierda. */
	private MenuDrawer m_mdMenuLateral;
	
	/** Contenedor donde se añade el contenido de la Activity. */
	private RelativeLayout m_rlContainer;
	
	/**
	 * Expandable list inside the drawer. It is only assigned when m_bAllowMenuLateral is true, so
	 * every use of it is guarded by that flag or by a null check.
	 */
	private ExpandableListView m_lvMenuLista;
	
	/** Nombre de la activity. */
	private String  m_sNombreActivity = "";
	
	/**
	 * Header views, looked up in onCreate after the content is set. Both layout paths inflate
	 * appin2_base_activity, so these ids resolve whether or not the drawer is used.
	 */
	private RelativeLayout m_rlHeader;
	private ImageButton m_ibtLeftHeaderButton;
	private ImageButton m_ibtRightHeaderButton;
	private TextView m_tvHeaderTitle;
	
	
	/** Gestor de banners */
	protected BannerManager m_bannerManager = null;
	/**
	 * Removed from m_rlContainer by removeBanner. This class never creates or adds it, so a
	 * subclass that uses banners has to do both.
	 */
	protected BannerWidget m_bannerWidget;
	
	
	/**
	 * Transition pairs: the entering pair is applied in onCreate and the exiting pair in
	 * onBackPressed. Setting either value of a pair to -1 skips that transition. The entering pair
	 * is read in onCreate, so a change must be made before super.onCreate runs.
	 */
	protected int m_iAnimationWhenEnteringMe = R.anim.push_left_in;
	protected int m_iAnimationWhenEnteringPrevious = R.anim.push_left_out;
	protected int m_iAnimationWhenExitingMe =  R.anim.push_right_in;
	protected int m_iAnimationWhenExitingPrevious = R.anim.push_right_out;
	/**
	 * Callback run by synchronizationFinished once a synchronization ends, successfully or not.
	 */
	private IOnSynchronizationPerformedListener m_syncPerformedListener;
	/**
	 * Progress dialog shown by launchManualSynchronization. Any previous dialog is dismissed
	 * first, so this field only ever tracks the latest one.
	 */
	protected ProgressDialog  pd;
	private boolean m_bLogout = false;
	protected boolean m_bRenewingSession = false;
    /**
     * Created with the activity, on the thread that builds it. Sync callbacks post their Toasts
     * through it, so the Toast runs on that thread whichever thread delivered the callback.
     */
    Handler handler = new Handler();
	/**
	 * Option key that onResume passes to the shared adapter to highlight this screen's group. The
	 * value "OPTION_POI" keeps the sub-selection and expanded groups; any other non-empty value
	 * resets them.
	 */
	protected String m_sMenuOptionForActivity;
	/**
	 * Read in onCreate before any view exists. It must therefore be true before super.onCreate
	 * runs, for example from a subclass field initializer, constructor or the start of its
	 * onCreate. It cannot be switched on later.
	 */
	protected boolean m_bAllowMenuLateral = false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The window feature has to be requested before any content view is set, so this call
		// precedes super.onCreate and both setContentView paths.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Gestiona la notificación que pueda traer el intent.
		AppTurismoApplication.getInstance().manageNotificationInOnCreate(this, this.getIntent());
		
		
		// Kept for the ProgressDialog and the Toasts created later from sync callbacks.
		m_Context   = this;
		
		// One receiver per activity, reused by the register call in every onResume and the
		// unregister call in every onPause.
		notificationMessageReceiver = new ActivitiyNotificationBroadcastMessageReceiver(this, new Handler());

		// Si la pantalla admite mostar el menú lateral...
		if(m_bAllowMenuLateral)
		{
			// Menú lateral
			m_mdMenuLateral = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.LEFT, MenuDrawer.MENU_DRAG_CONTENT);
			// The content view is set on the drawer, not on the activity, so the base layout
			// slides over the menu view. findViewById then finds ids from both the content and the
			// menu.
			m_mdMenuLateral.setContentView(R.layout.appin2_base_activity);
			m_mdMenuLateral.setMenuView(R.layout.appin2_menu_lateral);
			TextView tvAyuntamientoTitle = (TextView) findViewById(R.id.mlh_title);
			TextView tvAyuntamientoName = (TextView) findViewById(R.id.mlh_poblacion);
			tvAyuntamientoTitle.setText(I18nUtils.getTranslatedResource(R.string.TR_POBLACION_TITLE).toUpperCase());
			tvAyuntamientoName.setText(I18nUtils.getTranslatedResource(R.string.TR_POBLACION_NAME).toUpperCase());
			
			// Obtenemos la lista del menú lateral y definimos sus opciones
			m_lvMenuLista = ((ExpandableListView) findViewById(R.id.appin2_menu_lateral_list));
			// A cache color hint of 0 (transparent) stops the list from assuming an opaque
			// background while it scrolls.
			m_lvMenuLista.setCacheColorHint(0);
			// A group with no children is selected and its option's screen is launched; the click
			// is consumed. If the option or its getOption is null, false is returned. A group with
			// children clears the expand position and sub-selection to -1, then returns false so
			// the list does its default expand or collapse toggle. Example: tapping group 3 with
			// two subcategories selects 3, sets the sub-selection to -1 and expands group 3.
			m_lvMenuLista.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
				{
					MenuLateralAdapter adapter = (MenuLateralAdapter)m_lvMenuLista.getExpandableListAdapter();
					if(adapter != null)
					{
						// Si la opción no tiene subcategorías, no la expandimos
						if(adapter.getChildrenCount(groupPosition) == 0)
						{
							adapter.setExpandGroupPosition(groupPosition);
							FakePOICategory option = (FakePOICategory) adapter.getGroup(groupPosition);
							adapter.setItemSelectedPosition(groupPosition);
							adapter.notifyDataSetChanged();
							if(option != null && option.getOption() != null)
							{
								Appin2IntentClassHelper.launchMenuActivity(Appin2BaseActivity.this, option.getOption());
								return true;
							}
						}
						else
						{
							adapter.setExpandGroupPosition(-1);
							adapter.setItemSelectedSubPosition(-1);
							adapter.setItemSelectedPosition(groupPosition);
							adapter.notifyDataSetChanged();
						}
					}
					return false;
				}
			});
			// Marks the tapped child as the sub-selection. If the parent group is a real category,
			// it opens that POI subcategory; otherwise it opens the group's own option screen. A
			// null child falls through to false and the click is not consumed.
			m_lvMenuLista.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					MenuLateralAdapter adapter = (MenuLateralAdapter)m_lvMenuLista.getExpandableListAdapter();
					if(adapter != null)
					{
						POICategory categoria = (POICategory) adapter.getChild(groupPosition, childPosition);
						if(categoria != null)
						{
							FakePOICategory option = (FakePOICategory) adapter.getGroup(groupPosition);
							adapter.setItemSelectedSubPosition(childPosition);
							adapter.notifyDataSetChanged();
							if(option.isRealCategory())
								Appin2IntentClassHelper.launchPOISubcategory(Appin2BaseActivity.this, categoria);
							else
							{
								Appin2IntentClassHelper.launchMenuActivity(Appin2BaseActivity.this, option.getOption());
							}
							return true;
						}
					}
					return false;
				}
			});

			// The adapter lives in the application singleton and is built once with the
			// application context. Every drawer screen therefore shares the same instance, and a
			// selection made on one screen is what the next screen shows.
			MenuLateralAdapter adapter = AppTurismoApplication.getInstance().getMenuLateralAdapter();
			if(adapter == null)
			{
				adapter = new MenuLateralAdapter(getApplicationContext());
				AppTurismoApplication.getInstance().setMenuLateralAdapter(adapter);
			}
			m_lvMenuLista.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			m_mdMenuLateral.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
				
				@Override
				public void onDrawerSlide(float openRatio, int offsetPixels) {
				}

				@Override
				public void onDrawerStateChange(int oldState, int newState) 
				{
					// Animar subcategorías
					System.out.println("Estado : " + oldState + " " + newState);
					// While the drawer is opening or open, the selected group is expanded if it
					// has subcategories, so its children are visible without a second tap.
					if(newState == MenuDrawer.STATE_OPEN || newState == MenuDrawer.STATE_OPENING)
					{
						MenuLateralAdapter adapter = (MenuLateralAdapter) m_lvMenuLista.getExpandableListAdapter();
						if(adapter != null && adapter.getItemSelectedOptionHasSubcategories())
							m_lvMenuLista.expandGroup(adapter.getItemSelectedPosition());
					}
					
				}
			});
		}
		else
		{
			// Cargamos el layout principal
			setContentView(R.layout.appin2_base_activity);
		}

		m_rlHeader = (RelativeLayout) findViewById(R.id.appin2_base_activity_header);
		m_rlContainer = (RelativeLayout) findViewById(R.id.appin2_base_activity_container);
		m_ibtLeftHeaderButton = (ImageButton) findViewById(R.id.appin2_base_header_left_button);
		m_ibtRightHeaderButton = (ImageButton) findViewById(R.id.appin2_base_header_right_button);
		m_tvHeaderTitle = (TextView) findViewById(R.id.appin2_base_header_title);
		// The title uses the app's font manager, so every subclass gets the same typeface without
		// setting it.
		m_tvHeaderTitle.setTypeface(AppTurismoAppFontManager.getInstance().getFjallaOneRegular());
		
		if(m_bAllowMenuLateral)
		{
			// Toggles the drawer with animation and scrolls the list to the selected group. After
			// 200 ms it clears the pressed state so the button's click highlight ends.
			m_ibtLeftHeaderButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_mdMenuLateral.toggleMenu(true);
					m_mdMenuLateral.refreshDrawableState();
					if(m_lvMenuLista != null)
					{
						MenuLateralAdapter adapter = (MenuLateralAdapter)m_lvMenuLista.getExpandableListAdapter();
						if(adapter != null)
							m_lvMenuLista.setSelection(adapter.getItemSelectedPosition());
					}
					// Animación del clic
					m_ibtLeftHeaderButton.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							m_ibtLeftHeaderButton.setPressed(false);
						}
					}, 200);
				}
			});
		}
		
		// Entering transition, skipped when either value of the pair is -1.
		if(m_iAnimationWhenEnteringMe != -1 && m_iAnimationWhenEnteringPrevious != -1)
			overridePendingTransition(m_iAnimationWhenEnteringMe, m_iAnimationWhenEnteringPrevious);
		
		// On the app's first launch the drawer is opened once. The application-level flag is then
		// cleared, so later screens open it closed.
		if(m_mdMenuLateral != null)
		{
			if(AppTurismoApplication.getInstance().isFirstTime())
			{
				m_mdMenuLateral.openMenu();
				AppTurismoApplication.getInstance().setFirstTime(false);
			}
		}
	}

	@Override
	public void onResume() {
		// Records this activity as the application's current one and tracks the screen view before
		// the drawer selection is synced.
		System.gc();
		super.onResume();
		AppTurismoApplication.getInstance().setCurrentActivity(this);
		TrackerManager.getInstance().trackScreenWithActivity(this);
		// Para refrescar el texto de la barra de la acción
		m_tvHeaderTitle.invalidate(); 
		if(m_bAllowMenuLateral)
		{
			// Example: with "OPTION_POI" only the group selection is set, so the POI group stays
			// expanded with its subcategory highlighted. With any other key the sub-selection
			// becomes -1 and every group, counted through getGroupCount, is collapsed. An empty
			// key leaves the shared selection untouched.
			if(!StringUtils.isEmpty(m_sMenuOptionForActivity))
			{
				MenuLateralAdapter adapter = (MenuLateralAdapter)m_lvMenuLista.getExpandableListAdapter();
				adapter.setItemSelectedPosition(m_sMenuOptionForActivity);
				if(!m_sMenuOptionForActivity.equalsIgnoreCase("OPTION_POI"))
				{
					adapter.setItemSelectedSubPosition(-1);
					for(int i=0;i<adapter.getGroupCount();i++)
						m_lvMenuLista.collapseGroup(i);
				}
				adapter.notifyDataSetChanged();
			}
		}
		
		// Registramos el receiver para procesar notificaciones que llegan en primer plano
		LocalBroadcastManager.getInstance(this).registerReceiver(
				notificationMessageReceiver,
				new IntentFilter("com.zenmeren.appturismo.UPDATE_STATUS"));
	}
	
	private void closeAllMenuSections() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// REQUEST_CODE_SCAN_QR identifies a scan result; only RESULT_OK is handled, and the scanned
		// text comes from the SCAN_RESULT extra.
		if (requestCode == Appin2StaticResources.REQUEST_CODE_SCAN_QR) {
	        // The intent extras are read only on RESULT_OK. The scanned text is passed on for
	        // processing.
	        if (resultCode == RESULT_OK) 
	        {
	            String contents = data.getStringExtra("SCAN_RESULT");
	            String format = data.getStringExtra("SCAN_RESULT_FORMAT");
	            Appin2IntentClassHelper.processScanResult(this, contents);
	        } 
	    }
	}
	
	@Override
	public void onPause() {
		System.gc();
		super.onPause();
		if(m_bAllowMenuLateral)
		{
			// An open or opening drawer is closed with animation when the screen pauses. Right
			// after this, the receiver registered in onResume is removed, keeping register and
			// unregister paired.
			int drawerState = m_mdMenuLateral.getDrawerState();
			if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING)
				m_mdMenuLateral.closeMenu(true);
		}
		// Nos desregistramos del receiver
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				notificationMessageReceiver);
	}
	
	/**
	 * Each add…AsContent helper works the same way. It inflates with a null parent, so the root's
	 * XML layout params are dropped and replaced by MATCH_PARENT ones. It casts the root to the
	 * named view type, which throws ClassCastException if the root is another type. It pads the
	 * container by the same number of pixels on all four sides and adds the view. Example: margins
	 * 10 gives 10 px on each side. The container exists only after onCreate has run.
	 */
	protected void addRelativeLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout activityLayout = (RelativeLayout) inflater.inflate(idLayout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	protected void addLinearLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout activityLayout = (LinearLayout) inflater.inflate(idLayout, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	protected void addScrollViewLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ScrollView activityLayout = (ScrollView) inflater.inflate(idLayout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	protected void addListViewLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ListView activityLayout = (ListView) inflater.inflate(idLayout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	protected void addExpandableListViewLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ExpandableListView activityLayout = (ExpandableListView) inflater.inflate(idLayout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	protected void addGridViewLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		GridView activityLayout = (GridView) inflater.inflate(idLayout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	protected void addWebViewLayoutAsContent(int idLayout, int margins)
	{
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		WebView activityLayout = (WebView) inflater.inflate(idLayout, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		m_rlContainer.setPadding(margins, margins, margins, margins);
		m_rlContainer.addView(activityLayout, lp);
	}
	
	/**
	 * GONE removes the header's space entirely. hideHeaderComponents uses INVISIBLE instead, so
	 * the hidden parts keep their positions.
	 */
	protected void hideFullHeader(boolean bHide)
	{
		m_rlHeader.setVisibility(bHide ? View.GONE : View.VISIBLE);
	}
	
	protected void hideHeaderComponents(boolean bHideLeft, boolean bHideRight, boolean bHideTitle)
	{
		m_ibtLeftHeaderButton.setVisibility(bHideLeft ? View.INVISIBLE : View.VISIBLE);
		m_ibtRightHeaderButton.setVisibility(bHideRight ? View.INVISIBLE : View.VISIBLE);
		m_tvHeaderTitle.setVisibility(bHideTitle ? View.INVISIBLE : View.VISIBLE);
	}
	
	/**
	 * Obtener el botón situado en la izquierda de la cabecera.
	 */
	protected ImageButton getHeaderLeftButton()
	{
		return m_ibtLeftHeaderButton;
	}
	
	/**
	 * Obtener el botón situado en la derecha de la cabecera.
	 */
	protected ImageButton getHeaderRightButton()
	{
		return m_ibtRightHeaderButton;
	}
	
	/**
	 * Text longer than maxLines is cut with an ellipsis at the end.
	 */
	protected void setHeaderTitleGravity(int gravity, int maxLines)
	{
		m_tvHeaderTitle.setGravity(gravity);
		m_tvHeaderTitle.setMaxLines(maxLines);
		m_tvHeaderTitle.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	/**
	 * Also makes the title visible, undoing an earlier hideHeaderComponents that hid it.
	 */
	protected void setHeaderTitle(String headerTitle)
	{
		m_tvHeaderTitle.setText(headerTitle);
		m_tvHeaderTitle.setVisibility(View.VISIBLE);
	}

	protected void setActivityName(String name ) 
	{
		m_sNombreActivity = name;
	}
	
	// ---------------------------------------------
	// BANNERS
	// ---------------------------------------------
	
	protected void initBanner() 
	{
		// No se inicia el banner
	}
	
	protected void removeBanner()
	{
		// Removes the widget from the content container only; the banner manager itself is stopped
		// by deactivateBanner.
		m_rlContainer.removeView(m_bannerWidget);
	}

	/**
	 * Does nothing unless a subclass has assigned m_bannerManager. The initBanner hook, a no-op
	 * here, runs before the manager starts.
	 */
	protected void activateBanner() 
	{
		if (m_bannerManager != null) {
			initBanner();
			m_bannerManager.startBannerManager(false);
		}
	}

	protected void deactivateBanner() 
	{
		// Stops the manager before removing the widget from the container.
		if (m_bannerManager != null) {
			m_bannerManager.stopBannerManager(true);
			removeBanner();
		}
	}
	
	//---------------------------------------------------
	//SINCRONIZACION
    //---------------------------------------------------
	
	protected void registerAsSynchronizationListener()
	{
		// Registration with the application's shared SynchronizationManager.
		// synchronizationFinished calls the unregister method, so each registration lasts one
		// sync.
		AppTurismoApplication.getInstance().getSynchronizationManager().addISynchronizationManagerListener(this);
	}
	
	protected void unregisterAsSynchronizationListener()
	{
		AppTurismoApplication.getInstance().getSynchronizationManager().removeISynchronizationManagerListener(this);
	}
	
	protected void setSynchronizationPerformedListener(IOnSynchronizationPerformedListener l)
	{
		this.m_syncPerformedListener = l;
	}
	
	protected IOnSynchronizationPerformedListener getSynchronizationPerformedListener()
	{
		return m_syncPerformedListener;
	}
	
	protected void dismissDialog()
	{
		if(pd != null)
			pd.dismiss();
	}
	
	/**
	 * Order: close the dialog, stop receiving further callbacks, then notify the listener. With
	 * bCallListener false only the first two steps run. Every caller shown here passes true.
	 */
	private void synchronizationFinished(boolean bCallListener)
	{
		System.out.println("Appin2BaseActivity --> synchronizationFinished");
		dismissDialog();
		unregisterAsSynchronizationListener();
		if(bCallListener && m_syncPerformedListener != null)
			m_syncPerformedListener.onSynchronizationPerformed();
	}
	
	/**
	 * Shows a cancelable dialog with translated title and message, then starts the update.
	 * Cancelling only closes the dialog: no cancel listener is set, so the update keeps running.
	 * Results reach this activity only if it registered beforehand.
	 */
	protected void launchManualSynchronization()
	{
		dismissDialog();
		pd = ProgressDialog.show(m_Context, 
				I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_TIT), 
				I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG));
		pd.setCancelable(true);
		AppTurismoApplication.getInstance().getSynchronizationManager().startUpdate();
	}
	
	
	/**
	 * Obtiene la versión de la app después de una sincronización exitosa.
	 * 
	 */
	private void setAppVersionAfterLastSyncSucceed()
	{
		try {
		    // Looks up this app's own package; a NameNotFoundException is only printed.
		    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		    String version = pInfo.versionName;
		    
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
	}
	
	
	//--------------------------------------------------------------------------
	//HANDLERS DE SYNCHRO PARA TIEMPOS DE SINCRONIZACIÓN
	//--------------------------------------------------------------------------
	@Override
	public void dataIsUpToDate(SynchronizationManager synchronizationManager) 
	{
		// dataIsUpToDate, didFileSyncDownloadFinished and every error or conflict callback end the
		// sync through synchronizationFinished. Start, upload-finished and
		// didFinishSinchronization callbacks only log, so the successful path ends at the file
		// download callback.
		LogUtils.d("uptodate");
		setAppVersionAfterLastSyncSucceed();
		synchronizationFinished(true);
	}

	@Override
	public void didStartSynchronization(SynchronizationManager synchronizationManager) 
	{
		LogUtils.d("startsync");
	}

	@Override
	public void didFileSyncDownloadFinished(SynchronizationManager synchronizationManager) 
	{
		LogUtils.d("filesyncdownload");
		synchronizationFinished(true);
	}

	@Override
	public void didFileSyncUploadFinished(SynchronizationManager synchronizationManager) 
	{
		LogUtils.d("filesyncupload");
	}

	@Override
	public void didFinishSinchronization(SynchronizationManager synchronizationManager) 
	{
		LogUtils.d("finishsincronization");
	}

	@Override
	public void failRetrieveSyncTimestamp(SynchronizationManager synchronizationManager, String message) 
	{
		// The sync is finished before the error message is shown. The Toast is posted through
		// handler, and message is captured by the inner class.
		LogUtils.d("failretrievesync");
		synchronizationFinished(true);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(m_Context, message, Toast.LENGTH_SHORT).show();
			}
		});

	}

	//------------------------------------------------------
	//HANDLERS DE SYNCHRO PARA CAMBIOS DE DATOS
	//------------------------------------------------------
	@Override
	public void dataSynSuccess(SynchronizationManager synchronizationManager,
			int numChangesSent, int numChangesReceived) 
	{
		// A successful data sync does not end the flow. The dialog stays until the file download
		// callback or an error callback arrives.
		LogUtils.d("dataSyncSuccess --> ChangesReceived: " + numChangesReceived);
		setAppVersionAfterLastSyncSucceed();
	}

	@Override
	public void dataSyncNotDoneBecauseNoLocalChanges(SynchronizationManager synchronizationManager) 
	{
	}

	@Override
	public void dataSyncError(SynchronizationManager synchronizationManager, String message) 
	{
		LogUtils.d("dataSyncError");
		synchronizationFinished(true);
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(m_Context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void dataSyncFinishedWithConflicts( SynchronizationManager synchronizationManager, ArrayList<SyncConflict> arrayListConflicts) 
	{
		LogUtils.d("dataSyncConflicts");
		synchronizationFinished(true);
	}

	@Override
	public void dataSyncAuthError(SynchronizationManager synchronizationManager) {
		LogUtils.d("dataSyncAuthError");
		synchronizationFinished(true);
	}

	@Override
	public void fileSyncStarted(SynchronizationManager synchronizationManager, int numDownloads, int numUploads) 
	{
		LogUtils.d("filesyncstarted");
	}

	@Override
	public void fileSyncDownloadStarted( SynchronizationManager synchronizationManager, int numDownloads) 
	{
		LogUtils.d("filesyncdownload");
	}

	@Override
	public void fileSyncUploadStarted(SynchronizationManager synchronizationManager, int numUploads) 
	{
		LogUtils.d("filesyncupload");
	}

	@Override
	public void fileSyncDownloadFinishedWithErrors(SynchronizationManager synchronizationManager, int numDownloadErrors) 
	{
		LogUtils.d("filesyncdownloadfinished");
		synchronizationFinished(true);
	}

	@Override
	public void fileSyncUploadFinishedWithErrors(SynchronizationManager synchronizationManager, int numUploadErrors) 
	{
		LogUtils.d("filesyncuploadfinished");
		synchronizationFinished(true);
	}

	@Override
	public void fileSyncFinishedWithError(SynchronizationManager synchronizationManager, String errorMessage) 
	{
		LogUtils.d("filesyncfinished");
		synchronizationFinished(true);
	}

	//--------------------------------------------
	// IOnBannerClickListener interface methods
	//--------------------------------------------
	@Override
	public void onBannerClickToGoogleAnalytics(IBanner banner) 
	{
		StringUtils.isEmpty(banner.getEnlaceUrl());
	}
	
	
	@Override
	public boolean onBannerCustomClickAction(IBanner banner) 
	{
		return false;
	}
	
	@Override
	public void onBannerClickToClose(IBanner banner) {
		deactivateBanner();
		
		// After the banner is stopped and removed, the DISMISS_BANNERS_FOREVER behaviour also
		// turns off banner display in the manager's configuration.
		if (m_bannerManager.getBannerConfiguration().getBannerCloseBehaviour() != null  &&	m_bannerManager.getBannerConfiguration().getBannerCloseBehaviour().equals(BannerCloseBehaviour.DISMISS_BANNERS_FOREVER)) 
		{
			m_bannerManager.getBannerConfiguration().setAllowShowingBanners(false);
		}
	}

	
	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) 
	{
		// Se consumen los eventos del trackball sin procesarlos.
		return true; 
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back first closes an open or opening drawer and consumes the press. Otherwise the normal
		// back runs, followed by the exiting transition pair unless either value is -1.
		if(m_bAllowMenuLateral)
		{
			int drawerState = m_mdMenuLateral.getDrawerState();
			if((drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING))
			{
				m_mdMenuLateral.closeMenu();
				return;
			}
		}
		super.onBackPressed();
		// Cargar animación de la vuelta atrás
		if(m_iAnimationWhenExitingMe != -1 && m_iAnimationWhenExitingPrevious != -1)
			overridePendingTransition(m_iAnimationWhenExitingMe, m_iAnimationWhenExitingPrevious);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle inState) {
	    super.onRestoreInstanceState(inState);
	    // The drawer state is saved and restored under STATE_MENUDRAWER only when the drawer
	    // exists.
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
	
	// Para las listas
	@Override
	public void onClick(View v) {
		// Marks the clicked view as the drawer's active view, then closes the drawer.
		if(m_bAllowMenuLateral)
		{
			m_mdMenuLateral.setActiveView(v);
			m_mdMenuLateral.closeMenu();
		}
	}
	
	protected void synchronizeToSaveUserInfo()
	{
		// Periodic updates are stopped so they do not run alongside this one. The activity
		// registers before the sync starts so that no early callback is missed.
		AppTurismoApplication.getCurrent().getSynchronizationManager().stopPeriodicUpdates();
		registerAsSynchronizationListener();
		m_bLogout = true;
		launchManualSynchronization();
	}
	
	private boolean isApplicationBroughtToBackground()
	{
		// Asks for the single most recent task. It returns true only when that task's top activity
		// belongs to another package; an empty list or this app's own package gives false.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty())
		{
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(getPackageName()))
			{
				return true;
			}
		}
		return false;
	}
}
