/*
 * Search box that shows a translated search hint, asks the keyboard for a search action, and shows
 * its cursor only while the user is working in it. Each constructor stores the context and calls
 * init, which installs click and focus listeners. Both the back key and Enter hide the cursor and
 * clear focus. Enter and deleteText also hide the soft keyboard through the stored context.
 */
package com.zenmeren.appturismo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenmeren.appturismo.R;
import com.zenmeren.commons.i18n.I18nUtils;

public class Appin2SearchEditText extends EditText{

	/**
	 * Used to reach the input method service. The null checks skip hiding the keyboard if a
	 * constructor was given a null context.
	 */
	Context context;
	
	public Appin2SearchEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public Appin2SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
}

    public Appin2SearchEditText(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            this.context = context;
            init();
}
    
    private void init(){
    	this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the cursor on a tap even when the field already has focus, because the
				// focus listener only runs when focus changes.
				setCursorVisible(true);
			}
		});
    	
    	this.setHint(I18nUtils.getTranslatedResource(R.string.TR_BUSCAR));
    	this.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    	
    	this.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				setCursorVisible(hasFocus);
				
			}
		});
    }
    
	@Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the keyboard consumes it. So the same press that
        // closes the keyboard also hides the cursor and drops focus, and super still gets the
        // event for its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction()==KeyEvent.ACTION_UP) {
                setCursorVisible(false);
                clearFocus();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            
            if (event.getAction()==KeyEvent.ACTION_UP) {
                // The cursor is hidden even if context is null. Only the keyboard hiding and focus
                // clearing depend on context.
                setCursorVisible(false);
                
                if (context!=null){
				    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
				    clearFocus();
				}
            }
        }
        // The parent class handles the rest of the key-up behaviour.
        return super.onKeyUp(keyCode, event);
    }
	
	/**
	 * Clears the text, then hides the keyboard and drops focus just as the Enter key does.
	 */
	public void deleteText(){
		this.setText("");
		
		if (context!=null){
		    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
		    clearFocus();
		}
	}
}
