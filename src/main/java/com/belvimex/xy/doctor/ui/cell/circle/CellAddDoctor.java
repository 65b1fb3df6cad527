/*
 * Screen for adding a doctor. After xUtils injects the search field, it sets the title and listens
 * for the keyboard's search action, which hides the keyboard before the text is checked.
 */
package com.belvimex.xy.doctor.ui.cell.circle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_add_doctor)
public class CellAddDoctor extends CellXiaojingBase {
    @ViewInject(R.id.tv_search)
    TextView searchView;

    @Event({2131428346})
    private void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before searchView is used below, or the field is still null.
        x.view().inject(this);
        TitleBarHelper.setupTitleWithRightText(this, "添加医生", null, null);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // A search with blank text returns false, leaving the action unconsumed. A
                    // search with text, and every other action, returns true.
                    if (!CheckUtil.isNotBlank(v.getText().toString())) {
                        return false;
                    }
                    return true;
                }
                return true;
            }
        });
    }

}
