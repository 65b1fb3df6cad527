/*
 * Builds authenticated requests for five paged community message feeds and parses each JSON reply
 * into a typed list. Every method follows the same steps: take a request from
 * RequestFactory.newAuthRequest, put the action and paging values into the query string, set a
 * retry count of 3, then hand the request to TokenRetryRequest with a JsonParser that supplies the
 * Jackson target type, ServerData wrapping the list. No state is shared between calls, and each
 * call builds its own RequestData.
 */
package com.belvimex.xy.common.engine.communitymessage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class CommunityMessageApi {

    /**
     * 获取社区消息-我的回复
     * 
     * @param page
     * @param perpage
     */
    public final RequestContentResult<List<PostReplyMessage>> getPostReply(int page, int perpage) {
	// The page and perpage ints are appended without any range check; for page 2 and perpage 20
	// the query ends in a=getpostreply&page=2&perpage=20.
	final RequestData d = RequestFactory.newAuthRequest();
	d.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=" + "communitymessage&a=getpostreply" + "&page=" + page + "&perpage="
		+ perpage);
	d.setRetryCount(3);
	return new TokenRetryRequest(d).executeWithJsonParser(new JsonParser<List<PostReplyMessage>>() {

	    @Override
	    public TypeReference<ServerData<List<PostReplyMessage>>> prase(int rspCode, String rawResult) throws Exception {
		// prase ignores rspCode and rawResult and only returns the target type; the empty
		// anonymous subclass keeps the full generic type ServerData<List<PostReplyMessage>>
		// visible to Jackson at runtime, which a plain class literal would erase.
		return new TypeReference<ServerData<List<PostReplyMessage>>>() {};
	    }
	});
    }

    /**
     * 获取社区消息-群组消息
     * 
     * @param act
     * @param page
     * @param perpage
     */
    public final RequestContentResult<List<Group>> getGroupMessageInfo(int act, int page, int perpage) {
	final RequestData d = RequestFactory.newAuthRequest();
	// The act argument is sent under the query key id; for act 7, page 1 and perpage 10 the query
	// ends in a=getgroupmessageinfo&id=7&page=1&perpage=10.
	d.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=" + "communitymessage&a=getgroupmessageinfo" + "&id=" + act + "&page=" + page
		+ "&perpage=" + perpage);
	// Each method sets this retry count on its own request, so changing it for one endpoint leaves
	// the others at 3.
	d.setRetryCount(3);
	return new TokenRetryRequest(d).executeWithJsonParser(new JsonParser<List<Group>>() {

	    @Override
	    public TypeReference<ServerData<List<Group>>> prase(int rspCode, String rawResult) throws Exception {
		return new TypeReference<ServerData<List<Group>>>() {};
	    }
	});
    }

    /**
     * 获取社区消息-话题回复
     * 
     * @param page
     * @param perpage
     */
    public final RequestContentResult<List<ThreadReplyMessage>> getThreadReply(int page, int perpage) {
	final RequestData d = RequestFactory.newAuthRequest();
	d.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=" + "communitymessage&a=getthreadreply" + "&page=" + page + "&perpage="
		+ perpage);
	d.setRetryCount(3);
	return new TokenRetryRequest(d).executeWithJsonParser(new JsonParser<List<ThreadReplyMessage>>() {

	    @Override
	    public TypeReference<ServerData<List<ThreadReplyMessage>>> prase(int rspCode, String rawResult)
		    throws Exception {
		// The element class named here must match the method's declared return type, because the
		// parsed result is typed from this reference.
		return new TypeReference<ServerData<List<ThreadReplyMessage>>>() {};
	    }
	});
    }

    /**
     * 获取社区消息-关注我的
     * 
     * @param page
     * @param perpage
     */
    public final RequestContentResult<List<AttentionMessage>> getAttention(int page, int perpage) {
	final RequestData d = RequestFactory.newAuthRequest();
	d.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=" + "communitymessage&a=getattention" + "&page=" + page + "&perpage="
		+ perpage);
	d.setRetryCount(3);
	return new TokenRetryRequest(d).executeWithJsonParser(new JsonParser<List<AttentionMessage>>() {

	    @Override
	    public TypeReference<ServerData<List<AttentionMessage>>> prase(int rspCode, String rawResult)
		    throws Exception {
		return new TypeReference<ServerData<List<AttentionMessage>>>() {};
	    }
	});
    }

    /**
     * 获取社区消息-聊天消息
     * 
     * @param page
     * @param perpage
     */
    public final RequestContentResult<List<GroupMessage>> getGroupMessage(int page, int perpage) {
	final RequestData d = RequestFactory.newAuthRequest();
	d.setUrl("https://api.service.example/xy/index.php?m=app&app=app&c=" + "communitymessage&a=getgroupmessage" + "&page=" + page + "&perpage="
		+ perpage);
	d.setRetryCount(3);
	return new TokenRetryRequest(d).executeWithJsonParser(new JsonParser<List<GroupMessage>>() {

	    @Override
	    public TypeReference<ServerData<List<GroupMessage>>> prase(int rspCode, String rawResult) throws Exception {
		return new TypeReference<ServerData<List<GroupMessage>>>() {};
	    }
	});
    }

}
