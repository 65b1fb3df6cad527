/*
 * Collects a questionnaire's reward text and its description. Tapping either text view opens
 * CellUserInfoEdit, and the returned "content" string replaces that view's text. buildRewardInfo
 * then reads both views back into a RewardInfo. The text views themselves hold the state; no
 * separate fields mirror them.
 */
package com.belvimex.xy.doctor.ui.cell.questionnaire.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.questionnaire.model.RewardInfo;

/**
 * 这里设置回报
 */
public final class RewardFragment extends Fragment {
    /**
     * Codes 1 and 2 route each editor result back to the view that launched it.
     */
    private final int requestCodeReward = 1;
    private final int requestCodeDescribe = 2;

    private TextView rewardText;
    private TextView describeText;
    private LinearLayout container;

    private void initView(View rootView) {
        // Both text views are looked up inside the included reward_include layout rather than
        // directly in the root.
        container = (LinearLayout) rootView.findViewById(R.id.reward_include);
        rewardText = (TextView) container.findViewById(R.id.reward);
        describeText = (TextView) container.findViewById(R.id.describe);

        rewardText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CellUserInfoEdit.class);
                // Each view opens the same editor with the same max_limit of 20; only the request
                // code differs.
                intent.putExtra("max_limit", 20);
                startActivityForResult(intent, requestCodeReward);
            }
        });

        describeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CellUserInfoEdit.class);
                intent.putExtra("max_limit", 20);
                startActivityForResult(intent, requestCodeDescribe);
            }
        });
    }

    /**
     * Reads whatever the two views show at call time, so a view the user never edited contributes
     * its current text. It must be called after onCreateView has set the views.
     */
    public final RewardInfo buildRewardInfo() {
        RewardInfo rewardInfo = new RewardInfo();
        String reward = rewardText.getText().toString();
        String describe = describeText.getText().toString();
        rewardInfo.setDescribe(describe);
        rewardInfo.setReward(reward);
        return rewardInfo;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case requestCodeReward:
                // A cancelled edit keeps the previous text.
                if (resultCode == Activity.RESULT_OK) {
                    String reward = data.getStringExtra("content");
                    rewardText.setText(reward);
                }
                break;

            case requestCodeDescribe:
                if (resultCode == Activity.RESULT_OK) {
                    String describe = data.getStringExtra("content");
                    describeText.setText(describe);
                }
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_reward, container, false);
        initView(rootView);
        return rootView;
    }
}
