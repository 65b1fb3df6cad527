/*
 * Builds an authenticated request to the addthread endpoint and fills its form fields from the
 * values given at construction. It runs the request synchronously on the thread that runs this
 * task, then hands the raw RequestResult to the callback.
 */
package com.belvimex.xy.common.engine.community.task;

import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResultCallback;
import com.belvimex.plugin.engine.threading.PoolTask;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.community.api.CommunityApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文追问
 * 
 */
public final class AddThreadTask implements PoolTask
{
	private String			title;
	private String			content;
	private List<Integer>	aids;
	private int				touid;
	private int				isanonymous;
	private int				fid;
	private ResultCallback	listener;

	/**
	 * 构造
	 * 
	 * @param title
	 *            title
	 * @param content
	 *            content
	 * @param touid
	 *            touid
	 * @param isanonymous
	 *            isanonymous
	 * @param fid
	 *            fid
	 * @param aids
	 *            aids
	 * @param listener
	 *            listener
	 */
	public AddThreadTask(String title, String content, int touid, int isanonymous, int fid, List<Integer> aids,
			ResultCallback listener)
	{
		this.title = title;
		this.isanonymous = isanonymous;
		this.fid = fid;
		this.touid = touid;
		this.content = content;
		this.aids = aids;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		new CommunityApi();
		RequestData data = RequestFactory.newAuthRequest();
		data.setUrl(new StringBuilder("https://api.service.example/xy/index.php")
				.append("?m=app&app=app&c=post&a=addthread").toString());
		// A new list must be in place before the add calls below, because each of them appends to
		// whatever getFormParams returns.
		data.setFormParams(new ArrayList());
		// Concatenating with "" turns a null title or content into the text "null" rather than
		// throwing.
		data.getFormParams().add(new FormParam("title", "" + title));
		data.getFormParams().add(new FormParam("content", "" + content));
		// touid is sent under the field name reply_notice, and isanonymous under hide.
		data.getFormParams().add(new FormParam("reply_notice", "" + touid));
		data.getFormParams().add(new FormParam("hide", "" + isanonymous));
		data.getFormParams().add(new FormParam("fid", "" + fid));
		// Each attachment id becomes its own aid[] field, in list order. For example, aids [7, 9]
		// adds aid[]=7 and then aid[]=9. A null or empty list adds no field.
		if (aids != null && aids.size() > 0)
		{
			for (int i = 0; i < aids.size(); i++)
			{
				data.getFormParams().add(new FormParam("aid[]", "" + aids.get(i)));
			}
		}
		// Passes a retry count of 2 to HttpRequest, which decides how the retries are made.
		data.setRetryCount(2);
		RequestResult result = new HttpRequest(data).execute();
		// The callback receives the result whatever its code. Nothing here catches an exception
		// thrown by execute.
		listener.onResult(result);
	}
}
