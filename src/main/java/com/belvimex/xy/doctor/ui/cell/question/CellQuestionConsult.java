/*
 * Hosts CellPhysicianVisit as a full screen under a titled bar whose back button finishes the
 * activity. The view is built in onCreate, resumed on every onResume and unregistered in
 * onDestroy, which ties its listener registrations to this activity's lifetime.
 */
package com.belvimex.xy.doctor.ui.cell.question;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.belvimex.plugin.ui.helper.TitleBarHelper.TitleBarCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

@ContentView(R.layout.cell_question_consult)
public class CellQuestionConsult extends CellXiaojingBase {


    CellPhysicianVisit physicianVisit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        TitleBarHelper.setupTitleWithRightText(this, "咨询解答", "", new TitleBarCallback() {

            @Override
            protected void onRightClick() {

            }

            @Override
            protected void onBackClick(Activity context) {
                context.finish();
            }
        });


        // No outer pager wraps this screen, so null is passed as the parent pager.
        physicianVisit = new CellPhysicianVisit(this, null);
        LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.body);

        bodyLayout.addView(physicianVisit);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view's listeners from the shared managers once the screen is gone.
        physicianVisit.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first showing and every return to this screen, so the visible page loads each time.
        physicianVisit.resume();

    }

}
