/*
 * Binds a list of Task objects to item_task rows, reusing row views through a ViewHolder stored in
 * each view's tag. Each bind sets the icon through the universal image loader, fills in the title
 * and reward, and then picks the progress text, colors and buttons from the task's tag and, for
 * finished tasks, its task_status. A row's expanded state is stored on the Task itself, so the
 * detail area survives view recycling; toggling it triggers a full rebind. The go button opens a
 * screen chosen by the condition's child key, and the get button passes the task id to the
 * TaskRewardListener.
 */
package com.belvimex.xy.doctor.ui.cell.usercenter.task.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.ui.cell.theme.ThemeConfig;
import com.belvimex.xy.doctor.R;
import com.belvimex.xy.doctor.ui.cell.question.CellQuestionConsult;
import com.belvimex.xy.doctor.ui.cell.usercenter.userinfo.CellUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class TaskAdapter extends BaseAdapter {

    /**
     * Used for resources, for image placeholders and to start activities; the go button casts it
     * to Activity, so it must be an Activity when that button is used.
     */
    private Context context;
    /**
     * Used directly rather than copied, so Task fields changed here, such as expandStatus, are
     * seen by whoever owns the list.
     */
    private List<Task> tasks;
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Receives the task id when the get button of a finished task with unclaimed reward is
     * clicked.
     */
    private TaskRewardListener listener;

    public interface TaskRewardListener {
        void onRewardRequested(int taskId);
    }

    /**
     * The status argument is not stored; every row uses the item_task layout.
     */
    public TaskAdapter(Context context, List<Task> tasks, int status, TaskRewardListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tasks = tasks;
        this.layoutId = R.layout.item_task;
        this.listener = listener;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    final class ViewHolder {
        /**
         * 图标
         */
        ImageView icon;
        /**
         * 条件
         */
        TextView condition;
        /**
         * 奖励
         */
        TextView reward;
        /**
         * 未完成次数
         */
        TextView uncompleteNum;
        /**
         * 完成总次数
         */
        TextView total;

        /**
         * 展开图标
         */
        ImageView expandIcon;
        /**
         * 详细信息Layout
         */
        LinearLayout detailLayout;

        /**
         * 展开和收起的Layout
         */
        LinearLayout expandLayout;
        /**
         * 详细信息文本
         */
        TextView detailText;
        /**
         * 前往
         */
        TextView goButton;
        /**
         * 领取
         */
        TextView getButton;


    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: it is inflated and its holder attached as the tag. A
        // recycled row brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.condition = (TextView) convertView.findViewById(R.id.tv_condition);
            holder.reward = (TextView) convertView.findViewById(R.id.tv_reward);
            holder.uncompleteNum = (TextView) convertView.findViewById(R.id.tv_uncomplete_num);
            holder.total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.ll_expand);
            holder.detailText = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.goButton = (TextView) convertView.findViewById(R.id.btn_go);
            holder.getButton = (TextView) convertView.findViewById(R.id.btn_get);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Task task = tasks.get(position);
        // Read up front because it is used both for the go button's visibility and in its click
        // handler; a null getConditions() would throw here.
        final String child = task.getConditions().getChild();
        /**
         * 图标
         */
        if (CheckUtil.isNotBlank(task.getIcon())) {
            // The icon's tag stores the URL last bound to it. If a recycled row showed a different
            // URL, the placeholder is set first so the old picture does not flash while the new
            // one loads. For example, tag A and task B: placeholder, then load B. A null tag means
            // a fresh view, so no reset is needed.
            if (holder.icon.getTag() != null && !holder.icon.getTag().equals(task.getIcon())) {
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.normal_list_bg));
            }
            holder.icon.setTag(task.getIcon());
            ImageLoader.getInstance().displayImage(task.getIcon(), holder.icon);
        } else {
            // Any pending load on this recycled ImageView is cancelled so that a late image cannot
            // land on a row with no icon; the empty tag then makes the next URL bind count as a
            // change.
            ImageLoader.getInstance().cancelDisplayTask(holder.icon);
            holder.icon.setTag("");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.normal_list_bg));
        }

        /**
         * 任务条件
         */
        holder.condition.setText(task.getTitle());
        /**
         * 任务奖励
         */
        holder.reward.setText(task.getReward().getDescript());

        // The get button is hidden before the switch because recycled rows may still show it from
        // an earlier finished task; only case 5 with task_status "2" makes it visible again.
        holder.goButton.setBackgroundResource(ThemeConfig.getInstance().buttonBackground);
        holder.getButton.setBackgroundResource(ThemeConfig.getInstance().buttonBackground);
        holder.getButton.setVisibility(View.GONE);
        // Tags 1 and 4 show progress with a go button for some children; 2 and 3 show the
        // not-opened label greyed out; 5 shows completed, or the unclaimed label with a get
        // button.
        switch (task.getTag()) {
            case 1:
            case 4:
                holder.uncompleteNum.setVisibility(View.VISIBLE);
                if (task.getTask_step() == null) {
                    holder.uncompleteNum.setText("0");
                } else {
                    // A missing task_step is shown as progress 0 rather than throwing.
                    holder.uncompleteNum.setText(task.getTask_step().getNum() + "");
                }
                holder.uncompleteNum.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().themeColor));
                // The int cast drops any fractional part, so a target of 5 shows as /5.
                holder.total.setText("/" + ((int) task.getConditions().getNum()));
                holder.total.setTextColor(context.getResources().getColor(R.color.black_text_color));
                if (child != null) {
                    // Only the info and answer children show the go button, which matches the two
                    // children whose click handler builds an intent.
                    if (child.equals("info") || child.equals("answer")) {
                        holder.goButton.setVisibility(View.VISIBLE);
                    } else if (child.equals("fans") || child.equals("conlogin") || child.equals("level")) {
                        holder.goButton.setVisibility(View.GONE);
                    } else if (child.equals("trends") || child.equals("post") || child.equals("froum")) {
                        holder.goButton.setVisibility(View.GONE);
                    } else {
                        holder.goButton.setVisibility(View.GONE);
                    }
                } else {
                    holder.goButton.setVisibility(View.GONE);
                }
                holder.condition.setTextColor(context.getResources().getColor(R.color.black_text_color));
                holder.reward.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().themeColor));
                break;
            case 2:
            case 3:
                holder.uncompleteNum.setVisibility(View.GONE);
                holder.total.setText("未开启");
                holder.total.setTextColor(context.getResources().getColor(R.color.text_shadow_black_color));
                holder.goButton.setVisibility(View.GONE);
                holder.condition.setText(task.getTitle());
                holder.reward.setText(task.getReward().getDescript());
                holder.condition.setTextColor(context.getResources().getColor(R.color.text_shadow_black_color));
                holder.reward.setTextColor(context.getResources().getColor(R.color.text_shadow_black_color));
                break;
            case 5:
                holder.uncompleteNum.setVisibility(View.GONE);
                holder.total.setText("已完成");
                holder.total.setTextColor(context.getResources().getColor(R.color.black_text_color));
                holder.goButton.setVisibility(View.GONE);
                holder.condition.setText(task.getTitle());
                holder.reward.setText(task.getReward().getDescript());
                holder.condition.setTextColor(context.getResources().getColor(R.color.black_text_color));
                holder.reward.setTextColor(context.getResources().getColor(ThemeConfig.getInstance().themeColor));
                // Status "4" keeps the completed label. Status "2" replaces it with the unclaimed
                // label and wires the get button; any other status leaves the label with no
                // button.
                if (!task.getTask_status().equals("4")) {
                    if (task.getTask_status().equals("2")) {
                        holder.total.setText("未领奖");
                        holder.getButton.setVisibility(View.VISIBLE);
                        holder.getButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The captured task is the one bound when this listener was set,
                                // and each rebind replaces the listener, so a recycled row reports
                                // the task it currently shows.
                                listener.onRewardRequested(task.getTaskid());
                            }
                        });
                    }
                }
                break;
        }

        // Copied into final locals so the click listener can reach this row's views.
        final ImageView expandIcon = holder.expandIcon;
        final LinearLayout detailView = holder.detailLayout;
        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanded (status 1) collapses to the rotated arrow with the details hidden;
                // anything else expands. The new state is written to the Task so that it survives
                // recycling.
                if (task.getExpandStatus() == 1) {
                    expandIcon.setRotation(180);
                    detailView.setVisibility(View.GONE);
                    task.setExpandStatus(0);
                } else {
                    expandIcon.setRotation(0);
                    detailView.setVisibility(View.VISIBLE);
                    task.setExpandStatus(1);
                }
                // Rebinding the whole list makes getView reapply the stored state below to every
                // visible row.
                notifyDataSetChanged();
            }
        });
        // Reapplied on every bind, because a recycled row may still carry another task's expanded
        // look.
        if (task.getExpandStatus() == 1) {
            expandIcon.setRotation(0);
            detailView.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setRotation(180);
            detailView.setVisibility(View.GONE);
        }

        /**
         * 详细信息
         */
        holder.detailText.setText(task.getDescription());

        holder.goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = null;
                // The info child opens CellUserInfo with a status extra of "1", and answer opens
                // CellQuestionConsult. The activity is started for result with request code 0, so
                // the hosting Activity's onActivityResult runs when it returns.
                if (child.equals("info")) {
                    intent = new Intent(context, CellUserInfo.class);
                    intent.putExtra("status", "1");
                } else if (child.equals("fans")) {
                } else if (child.equals("conlogin")) {

                } else if (child.equals("trends")) {
                } else if (child.equals("post")) {
                } else if (child.equals("level")) {

                } else if (child.equals("froum")) {
                } else if (child.equals("answer")) {
                    intent = new Intent(context, CellQuestionConsult.class);
                }
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }


}
