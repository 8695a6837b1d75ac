package com.zenmeren.appturismo.agenda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.Appin2FragmentBaseActivity;
import com.zenmeren.appturismo.custom.Appin2SearchEditText;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.tracker.TrackerManager;
import com.zenmeren.commons.utils.StringUtils;

public class AgendaActivity extends Appin2FragmentBaseActivity implements AgendaFragmentGridView.OnItemSelectedListener{
	/*Referencias a objetos visuales*/
	private AgendaFragmentGridView m_gridViewFragment;
	private AgendaFragmentCalendarView m_calendarFragment;
	private Appin2SearchEditText m_etSearchBar;
	private RelativeLayout m_rlSearchBarContainer;
	
	private FragmentTransaction m_fragmentTransaction;
	
	/*Indicador de vista que se está mostrando*/
	private boolean m_bIsAgendaShown = true;
	private ImageButton m_ibShowCalendar; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		/* Permite el menu lateral*/
		m_bAllowMenuLateral = true;
		m_sMenuOptionForActivity = "OPTION_AGENDA";
		// These flags are set before super.onCreate so the base class's onCreate already sees
		// them.
		super.onCreate(savedInstanceState);
		
		/* Añadimos el content del tipo de vista elegido*/
		addRelativeLayoutAsContent(R.layout.agenda_activity, 0);
		
		//Redimensionar la vista al mostrar el teclado
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		hideHeaderComponents(false, false, false);
		
		setHeaderTitle(I18nUtils.getTranslatedResource(R.string.TR_MENU_TITLE_AGENDA).toUpperCase());
		
		RelativeLayout rlSearchBar = (RelativeLayout) this.findViewById(R.id.agenda_grid_searchbar);
		
		ImageButton btFiltro = (ImageButton) rlSearchBar.findViewById(R.id.default_search_bar_filtro);
		btFiltro.setVisibility(View.GONE);
		
		// This is the same view as rlSearchBar (same id). It is kept as a field so refreshData can
		// hide the whole search bar while the calendar is shown.
		m_rlSearchBarContainer = (RelativeLayout) this.findViewById(R.id.agenda_grid_searchbar);
		
		m_ibShowCalendar = getHeaderRightButton();
		m_ibShowCalendar.setImageResource(R.drawable.ic_btn_calendar);
		m_ibShowCalendar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				//Alternar entre la vista del calendario y la del gridView
				m_bIsAgendaShown = !m_bIsAgendaShown;
				// Each tap flips the flag, and refreshData swaps the fragments and the button icon
				// to match.
				refreshData();
			}
		});
		
		//Referencias a los dos componentes que vamos a alternar
		FragmentManager fm = getSupportFragmentManager();
		// Both fragments come from the layout, so this lookup must come after
		// addRelativeLayoutAsContent. They are only ever shown or hidden, never replaced, so each
		// keeps its own state.
		m_gridViewFragment = (AgendaFragmentGridView) fm.findFragmentById(R.id.agenda_fragment_gridview);
		m_calendarFragment = (AgendaFragmentCalendarView) fm.findFragmentById(R.id.agenda_fragment_calendar);
		
		m_etSearchBar = (Appin2SearchEditText) rlSearchBar.findViewById(R.id.default_search_bar_edittext);
		
		m_etSearchBar.setOnKeyListener(new View.OnKeyListener() {
			/**
			 * Al pulsar ENTER filtra la lista de eventos del gridView
			 */
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The filter runs only when ENTER is released, so one key press filters once.
				// Returning false leaves the key event to the EditText's normal handling.
				if ((keyCode == KeyEvent.KEYCODE_ENTER)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					// The grid is filtered with the trimmed text, and the same trimmed text is
					// sent to the tracker.
					m_gridViewFragment.filterEventList(m_etSearchBar.getText().toString().trim());
					String busqueda = "";
					if(m_etSearchBar.getText() != null){
						busqueda = StringUtils.getStringNullSafe( m_etSearchBar.getText().toString() ).trim();
					}
					TrackerManager.getInstance().trackEvent("EVENTOS", "EVENTO_BUSCAR", busqueda);
					
				}
				return false;
			}
		});
		
		ImageView m_btDeleteSearch = (ImageView) findViewById(R.id.default_search_bar_close_icon);
		m_btDeleteSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				m_etSearchBar.deleteText();
				// Clearing the box also clears the grid filter by passing an empty string.
				m_gridViewFragment.filterEventList("");
			}
		});
		
	}
	
	
	
	
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// This runs on every return to the screen, so the fragment matching m_bIsAgendaShown is
		// shown again. It runs after the activity and its fragments have resumed, so the fragment
		// transaction commits in a resumed state.
		refreshData();
	}

	/**
	 * Si el BOOLEAN viene en true muestra el GRIDVIEW
	 * sino el CALENDAR
	 */
	private void refreshData(){
		if(m_bIsAgendaShown){
			showFragment(m_gridViewFragment,m_calendarFragment);
			m_ibShowCalendar.setImageResource(R.drawable.ic_btn_calendar);
			m_rlSearchBarContainer.setVisibility(View.VISIBLE);
		}else{
			showFragment(m_calendarFragment,m_gridViewFragment);
			m_ibShowCalendar.setImageResource(R.drawable.ic_btn_grid);
			m_rlSearchBarContainer.setVisibility(View.GONE);
		}
	}
	


	@Override
	public void onListItemSelected(String link) {
		//Aqui no se refiere para nada pero necesario implementarlo para un interfaz desde el fragment!
		
	}
	
	@Override
	public void onLaunchDetail(int idx) {		
		//Aqui no se refiere para nada pero necesario implementarlo para un interfaz desde el fragment!
		
	}
		
	/**
	 * Muestra un fragmento y oculta el otro
	 */
	private void showFragment(Fragment viewToShow ,Fragment ViewToHide){
		m_fragmentTransaction = getSupportFragmentManager().beginTransaction();
		m_fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout);
		m_fragmentTransaction.show(viewToShow);
		m_fragmentTransaction.hide(ViewToHide);
		m_fragmentTransaction.commit();
		
	}

}
