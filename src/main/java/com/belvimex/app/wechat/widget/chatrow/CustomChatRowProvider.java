package com.belvimex.app.wechat.widget.chatrow;

import android.widget.BaseAdapter;

import com.belvimex.app.wechat.bean.EMMessage;

/**
 * 自定义会话行的提供者
 */
public interface CustomChatRowProvider {
	/**
	 * 获取自定义会话的数量
	 */
	public int getCustomChatRowTypeCount();

	/**
	 * 获取消息对应的自定义会话类型
	 */
	public int getCustomChatRowType(EMMessage message);

	/**
	 * 创建消息对应的自定义会话行
	 */
	public ChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
