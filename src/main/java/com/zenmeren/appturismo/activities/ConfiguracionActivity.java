/*
 * Lets the user switch the app language between Catalan, Spanish and English. A pick that differs
 * from the current language, made while the network is up, shows a progress dialog and then runs
 * the switch on a background thread. That thread sets the application language, posts a refresh of
 * the check marks to the UI thread, sets the database culture, stops periodic updates and resets
 * the database keeping local changes. It then posts a dialog that restarts into RutasListActivity.
 * The activity listens for synchronization callbacks only between onResume and onPause: success
 * restarts periodic updates and reloads the translated menu texts, while failure shows a dialog
 * that ends the application.
 */
package com.zenmeren.appturismo.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeren.appturismo.AppTurismoApplication;
import com.zenmeren.appturismo.IOnSynchronizationPerformedListener;
import com.zenmeren.appturismo.R;
import com.zenmeren.appturismo.activities.adapters.MenuLateralAdapter;
import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.rutas.RutasListActivity;
import com.zenmeren.appturismo.util.AlertManager;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.i18n.I18nUtils;
import com.zenmeren.commons.i18n.Language;
import com.zenmeren.commons.utils.NetworkUtils;

public class ConfiguracionActivity extends Appin2BaseActivity implements IOnSynchronizationPerformedListener {
	
	/**
	 * Check-mark images for the three language rows; refreshData swaps each one between the check
	 * and uncheck drawables.
	 */
	private ImageView btCa;
	private ImageView btEs;
	private ImageView btEn;
	
	/**
	 * Language shown as selected. refreshData reloads it from the application on every resume, and
	 * changeLanguage sets it before the worker thread reads it in updateApplication and
	 * resetDatabase.
	 */
	private Language currentLanguage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		m_bAllowMenuLateral = true;
		super.onCreate(savedInstanceState);
		addRelativeLayoutAsContent(R.layout.configuracion_activity, 0);

        hideHeaderComponents(false, true, false);

        // Names this activity as the receiver of synchronization callbacks; the register and
        // unregister calls in onResume and onPause switch delivery on and off.
        setSynchronizationPerformedListener(this);

        // The title comes from the menu titles map under the key OPTION_CONFIGURACION;
        // refreshUpdateText reads it again after populateHashes, so the title follows a language
        // change.
        setHeaderTitle(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_CONFIGURACION").toUpperCase());
        
        this.btCa = (ImageView)this.findViewById(R.id.configuracion_btCatala);
        // The click listener sits on the container layout, not on the image, so a tap anywhere on
        // the row picks the language.
        RelativeLayout btCaContainer = (RelativeLayout)this.findViewById(R.id.configuracion_btCatala_container);
        btCaContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeLanguage(Language.CATALAN);
			}
		});
        
        this.btEs = (ImageView)this.findViewById(R.id.configuracion_btCastellano);
        RelativeLayout btEsContainer = (RelativeLayout)this.findViewById(R.id.configuracion_btCastellano_container);
        btEsContainer.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				changeLanguage(Language.SPANISH);
			}
		});
        
        this.btEn = (ImageView)this.findViewById(R.id.configuracion_btEnglish);
        RelativeLayout btEnContainer = (RelativeLayout)this.findViewById(R.id.configuracion_btEnglish_container);
        btEnContainer.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				changeLanguage(Language.ENGLISH);
			}
		});
       
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registering here pairs with unregistering in onPause, and refreshData then redraws the
		// check marks from the application's current language each time the screen returns.
		registerAsSynchronizationListener();
		refreshData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		unregisterAsSynchronizationListener();
	}
	
	
	/**
	 * Does nothing when the language is already selected. Without a network it shows an error and
	 * leaves currentLanguage unchanged; otherwise it stores the new language first, because the
	 * worker thread reads the field.
	 */
	private void changeLanguage(Language language)
	{
		if (this.currentLanguage != language) {
			if (NetworkUtils.isNetworkAvailable(this)) {
				this.currentLanguage = language;
				
				showProgressDialog(I18nUtils.getTranslatedResource(R.string.TR_LOADING_SPLASH_MSG));
				
				// The switch runs off the UI thread because it resets the database; every UI
				// change it makes is posted through the handler.
				Thread t = new Thread() {
					public void run() {
						updateApplication();
					};
				};
				t.start();
			}
			else {
				AlertManager.showErrorDialog(this, I18nUtils.getTranslatedResource(R.string.TR_ERROR_NO_NETWORK));
			}
		}
	}
	
	private void refreshData() {
		// When this is null no check mark changes, but the labels below are still re-translated.
		this.currentLanguage = AppTurismoApplication.getCurrent().getCurrentLanguage();

		if (this.currentLanguage != null) {
			if (this.currentLanguage == Language.CATALAN) {
				this.btCa.setImageResource(R.drawable.ic_btn_filtro_check);
				this.btEs.setImageResource(R.drawable.ic_btn_filtro_uncheck);
				this.btEn.setImageResource(R.drawable.ic_btn_filtro_uncheck);
			} else if (this.currentLanguage == Language.SPANISH) {
				this.btCa.setImageResource(R.drawable.ic_btn_filtro_uncheck);
				this.btEs.setImageResource(R.drawable.ic_btn_filtro_check);
				this.btEn.setImageResource(R.drawable.ic_btn_filtro_uncheck);
			} else {
				this.btCa.setImageResource(R.drawable.ic_btn_filtro_uncheck);
				this.btEs.setImageResource(R.drawable.ic_btn_filtro_uncheck);
				this.btEn.setImageResource(R.drawable.ic_btn_filtro_check);
			}
		}
		
		// The labels are translated again on each refresh, so after a switch they appear in the
		// new language.
		TextView textViewCatala = (TextView)this.findViewById(R.id.configuracion_txtCatala);
		textViewCatala.setText(I18nUtils.getTranslatedResource(R.string.TR_LANGUAGE_CATALA));
		
		TextView textViewSpanish = (TextView)this.findViewById(R.id.configuracion_txtCastellano);
		textViewSpanish.setText(I18nUtils.getTranslatedResource(R.string.TR_LANGUAGE_SPANISH));
		
		TextView textViewEnglish = (TextView)this.findViewById(R.id.configuracion_txtEnglish);
		textViewEnglish.setText(I18nUtils.getTranslatedResource(R.string.TR_LANGUAGE_ENGLISH));
	}
	
	private void updateApplication() {

        // This is set before refreshData is posted, so the refresh, which reads the language back
        // from the application, runs after the change.
        AppTurismoApplication.getCurrent().setNewCurrentLanguage(currentLanguage);

        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        });

        // The reset runs on this same worker thread after the refresh has been posted, so the
        // check marks can update before the reset finishes.
        resetDatabase();
	}
	
	/**
	 * Rebuilds the static resource hashes first, so the header title and the side menu adapter
	 * both read texts in the new language; the adapter is skipped when none has been created.
	 */
	protected void refreshUpdateText() {
        Appin2StaticResources.getInstance().populateHashes();
        setHeaderTitle(Appin2StaticResources.getInstance().getMenuTitles().get("OPTION_CONFIGURACION").toUpperCase());
        
        MenuLateralAdapter adapter = AppTurismoApplication.getInstance().getMenuLateralAdapter();
        
        if (adapter != null) {
            adapter.populateAdapter();
            adapter.notifyDataSetChanged();
        }
	}


    private void resetDatabase() {

        AppTurismoDatabase database = AppTurismoApplication.getInstance().getAppDatabase();
        // currentLanguage is not null here because changeLanguage set it from a Language constant
        // before starting the thread.
        database.setCulture(currentLanguage.getShortName());

        //Stop periodic updates before resetting the database.
        AppTurismoApplication.getInstance().getSynchronizationManager().stopPeriodicUpdates();
        // Runs synchronously on the worker thread, so the restart dialog below is posted only
        // after the reset returns.
        database.resetPreservingLocalChanges();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // On accept it hides the progress dialog and starts RutasListActivity with
                // EXTRA_FORCE_CLOSE and FLAG_ACTIVITY_CLEAR_TOP, which clears every activity above
                // an existing instance of it in the task.
                AlertManager.showErrorDialogWithCustomListener(ConfiguracionActivity.this,
                        I18nUtils.getTranslatedResource(R.string.TR_NECESITAS_REINICIAR_PARA_APLICAR_IDIOMA), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hideProgressDialog();
                        Intent i = new Intent(ConfiguracionActivity.this, RutasListActivity.class);
                        i.putExtra("EXTRA_FORCE_CLOSE", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }
                });
            }
        });
    }


    @Override
    public void onSynchronizationPerformed() {
        System.out.println("onSynchronizationPerformed");
        // All UI work is posted to the handler; this restarts the periodic updates that
        // resetDatabase stopped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
				AppTurismoApplication.getInstance().getSynchronizationManager().startPeriodicUpdates();
                refreshUpdateText();
            }
        });
    }


	@Override
	public void onSynchronizationPerformedWithErrors(String error) {
		// Failure path: the progress dialog is dismissed and the restart message is shown in a
		// dialog that finishes the application.
		handler.post(new Runnable() {
            @Override
            public void run() {
            	dismissDialog();
                AlertManager.showErrorDialogWithApplicationToFinish(ConfiguracionActivity.this,
                        I18nUtils.getTranslatedResource(R.string.TR_NECESITAS_REINICIAR_PARA_APLICAR_IDIOMA));
            }
        });
	}
}
