/*
 * Shows the add-patient screen, whose layout comes from the xUtils @ContentView annotation.
 * Tapping the search row opens CellPatientNumSearch and passes the current search text as "keyDoc"
 * with request code 1. Any result goes straight to the superclass with no handling here.
 */
package com.belvimex.xy.doctor.ui.cell.patienthealthpath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.helper.TitleBarHelper;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.patient.CellPatientNumSearch;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 添加患者
 */
@ContentView(R.layout.cell_add_patient)
public class CellAddPatient extends CellXiaojingBase implements View.OnClickListener {

    /**
     * Request code for the search screen; onActivityResult does not check it.
     */
    private final int requestCode = 1;
    private RelativeLayout searchLayout;
    private TextView searchText;

    List<RowModel> patientItems = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search:
                Intent intent = new Intent(CellAddPatient.this, CellPatientNumSearch.class);
                intent.putExtra("keyDoc", searchText.getText().toString());
                startActivityForResult(intent, requestCode);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // xUtils injection sets the annotated layout, so it must come before the findViewById
        // calls below.
        x.view().inject(CellAddPatient.this);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchText = (TextView) findViewById(R.id.search_patient);
        // Only the search row is registered, which is why onClick handles just R.id.rl_search.
        searchLayout.setOnClickListener(this);


        TitleBarHelper.setupTitleWithRightText(this, "添加患者", "", null);


    }
}
