/* Stand-in for MaterialSearchBar, which no registry here serves: a back button and a text field. */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Unlike the library's bar, which has suggestions and speech and navigation buttons, this holds
 * only a back button at child 0 and a text field at child 1.
 */
public class MaterialSearchBar extends LinearLayout {

    public static final int BUTTON_NAVIGATION = 2;
    public static final int BUTTON_SPEECH = 1;
    public static final int BUTTON_BACK = 3;

    private final EditText searchEdit;
    private OnSearchActionListener onSearchActionListener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchActionListener != null) {
                    onSearchActionListener.onButtonClicked(BUTTON_BACK);
                }
            }
        });
        addView(back);
        searchEdit = new EditText(context);
        searchEdit.setHint("Search");
        addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void addTextChangeListener(TextWatcher textWatcher) {
        searchEdit.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    /** Clears the text and reports that the search is closed. */
    public void disableSearch() {
        searchEdit.setText("");
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchStateChanged(false);
        }
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
