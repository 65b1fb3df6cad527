/*
 * Wraps the community server's HTTP endpoints as one method per action, each returning a
 * RequestContentResult typed to a response bean. Every method follows the same path. A RequestData
 * comes from RequestFactory.newAuthRequest, or for uploadThreadImage from FileRequestFactory
 * passed through RequestFactory.applyAuthHeaders. The URL is the shared index.php base plus
 * m=app&app=app and a controller c and action a. Arguments travel as query-string pairs or as
 * FormParam entries, a retry count is set, and TokenRetryRequest.executeWithJsonParser runs the
 * request with a parser naming the ServerData type to bind. The class has no fields, so calls
 * share no state and need no particular order.
 */
package com.belvimex.xy.common.engine.community.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.FormParam;
import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.community.bean.Count;
import com.belvimex.xy.common.engine.community.bean.Friendsearchdoc;
import com.belvimex.xy.common.engine.community.bean.Getgroupdetail;
import com.belvimex.xy.common.engine.community.bean.Getgroupthreads;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreply;
import com.belvimex.xy.common.engine.community.bean.Getthreadsreplysub;
import com.belvimex.xy.common.engine.community.bean.Getthreadstitle;
import com.belvimex.xy.common.engine.community.bean.Groupsearch;
import com.belvimex.xy.common.engine.community.bean.Homepage;
import com.belvimex.xy.common.engine.community.bean.Image;
import com.belvimex.xy.common.engine.community.bean.Myfans;
import com.belvimex.xy.common.engine.community.bean.Myfansdoc;
import com.belvimex.xy.common.engine.community.bean.Myfollows;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.engine.community.bean.Mygroups;
import com.belvimex.xy.common.engine.community.bean.Threads;
import com.belvimex.xy.common.engine.community.bean.ThreadsReply;
import com.fasterxml.jackson.core.type.TypeReference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区相关API
 */
public final class CommunityApi {

    // 获取栏目:我的,圈子,收藏,粉丝以及关注的数量

    /**
     * 获取栏目:我的,圈子,收藏,粉丝以及关注的数量
     * @return
     */
    public final RequestContentResult<Homepage> getNumsOfGroupTop(){
        // Takes no arguments, so the request carries nothing beyond the fixed URL; the data is
        // bound as a single Homepage object rather than a list.
        final RequestData requestData= RequestFactory.newAuthRequest();
        // Both pieces are constants, so the result is always
        // .../index.php?m=app&app=app&c=communitycommon&a=getnumsofgrouptop; the StringBuilder
        // only joins them.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=getnumsofgrouptop").toString());
        //请求重试次数
        requestData.setRetryCount(3);
        // The JsonParser callback ignores its int and String arguments and returns the same
        // TypeReference each time. The anonymous TypeReference subclass keeps the full generic
        // type ServerData<Homepage> at runtime, which Jackson needs to bind the nested type
        // despite erasure. Every method below repeats this pattern with its own bean.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Homepage>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<Homepage>>() {};
            }
        });
    }



    /**
     * Sends the thread id tid as a form field to the addcollection action and reads back a Count.
     * Unlike the read calls, the argument goes in the form body rather than the URL, and the retry
     * count is 2 instead of 3; every method here that sends FormParam entries or uploads a file
     * uses 2, and every query-string call uses 3.
     */
    public final RequestContentResult<Count> addCollection(int tid){
        final RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=addcollection").toString());
        // setFormParams installs a new, empty list, so the add calls that follow have a list to
        // fill; it must come before any getFormParams().add.
        requestData.setFormParams(new ArrayList<FormParam>());
        // tid+"" turns the int into its decimal text, so tid 42 becomes the form value "42".
        requestData.getFormParams().add(new FormParam("tid",tid+""));
        requestData.setRetryCount(2);

        // Count is the result type of each write action in this class: addCollection,
        // delCollection, doLike and doDelLike.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Count>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<Count>>() {};
            }
        });
    }

    /**
     * Sends type and fromid as two form fields, in that order, to the dodellike action and reads a
     * Count; both ints are passed as given, with no range check here.
     */
    public final RequestContentResult<Count> doDelLike(int type,int fromid){
        final RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=dodellike").toString());
        requestData.setFormParams(new ArrayList<FormParam>());
        requestData.getFormParams().add(new FormParam("type",type+""));
        requestData.getFormParams().add(new FormParam("fromid",fromid+""));
        requestData.setRetryCount(2);

        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Count>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<Count>>() {};
            }
        });
    }

    //获取帖子详情

    /**
     * 获取帖子详情
     * @param tid
     * @param fid
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<Getthreadstitle> getThreadsDetail(int tid,int fid,int page,int perpage){

        final RequestData requestData=RequestFactory.newAuthRequest();
        // All four ints go into the query string in the order tid, fid, page, perpage; for tid 12,
        // fid 3, page 1, perpage 20 the URL ends &a=threadsdetail&tid=12&fid=3&page=1&perpage=20.
        // Ints need no percent-encoding, so none is applied.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=read&a=threadsdetail").append("&tid=").append(tid).append("&fid=").append(fid).append("&page=").append(page).append("&perpage=").append(perpage).toString());
        requestData.setRetryCount(3);
        // The data is bound as one Getthreadstitle object, not a list, even though paging values
        // are sent.
        return  new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Getthreadstitle>() {
            @Override
            public TypeReference prase(int i, String s) throws Exception {
                return new TypeReference<ServerData<Getthreadstitle>>() {};
            }
        });

    }

    //获取帖子详情的二级回复列表

    /**
     * 获取帖子详情的二级回复列表
     * @param tid
     * @param fid
     * @param pid
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<Getthreadsreplysub> getReplyList(int tid,int fid,int pid,int page,int perpage){

        final RequestData requestData=RequestFactory.newAuthRequest();
        // Same layout as getThreadsDetail with pid placed between fid and page, sent to the read
        // controller's replylist action; pid 7 adds &pid=7 ahead of &page.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=read&a=replylist").append("&tid=").append(tid).append("&fid=").append(fid).append("&pid=").append(pid).append("&page=").append(page).append("&perpage=").append(perpage).toString());
        requestData.setRetryCount(3);
        return  new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Getthreadsreplysub>() {
            @Override
            public TypeReference prase(int i, String s) throws Exception {
                return  new TypeReference<ServerData<Getthreadsreplysub>>() {};
            }
        });

    }

    /**
     * 点赞
     * @param type
     * @param touid
     * @param content
     * @param tid
     * @param pid
     * @return
     */
    public final RequestContentResult<Count> doLike(int type,int touid,String content,int tid,int pid){
        final RequestData requestData = RequestFactory.newAuthRequest();
        // The action is written doLike with a capital L while the other actions are lower case;
        // the string is sent exactly as written.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=doLike").toString());
        // Five form fields follow in the order type, touid, content, tid, pid; content is the only
        // String argument and goes through the same +"" conversion as the ints.
        requestData.setFormParams(new ArrayList<FormParam>());
        requestData.getFormParams().add(new FormParam("type",type+""));
        requestData.getFormParams().add(new FormParam("touid",touid+""));
        requestData.getFormParams().add(new FormParam("content",content+""));
        requestData.getFormParams().add(new FormParam("tid",tid+""));//帖子ID
        requestData.getFormParams().add(new FormParam("pid",pid+""));//回复ID
        requestData.setRetryCount(2);

        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Count>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<Count>>() {};
            }
        });
    }

    /**
     * 上传帖子图片
     *
     * @param filePaths
     * @return
     */
    public final RequestContentResult<Image> uploadThreadImage(String filePaths){
        // The request starts from FileRequestFactory.createFileRequest with the given path string
        // and the literal "image". That object goes through RequestFactory.applyAuthHeaders, whose
        // return value is the one used from here on. The URL is set only after both steps.
        final RequestData requestData = RequestFactory.applyAuthHeaders(FileRequestFactory.createFileRequest(filePaths, "image"));
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=post&a=uploadthreadimg").toString());

        requestData.setRetryCount(2);
        // The server's data is bound as a single Image bean.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Image>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<Image>>() {};
            }
        });
    }

    //搜索文章
    public final RequestContentResult<List<Threads>> searchThreads(String key,int page,int perpage){
        final RequestData requestData=RequestFactory.newAuthRequest();
        // String.valueOf turns a null key into the text "null" rather than throwing. URLEncoder
        // then escapes the text, so "a b&c" becomes "a+b%26c" and spaces or ampersands in the
        // keyword cannot split the query string.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=getsearchthread").append("&keyword=").append(URLEncoder.encode(String.valueOf(key))).append("&page=").append(page).append("&perpage=").append(perpage).toString());
        //请求重试次数
        requestData.setRetryCount(3);
        // Bound as a List of Threads, the same bean used by getMyCollectionThreads and
        // getMyThreads.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Threads>>() {

            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Threads>>>() {};
            }
        });
    }

    /**
     * 发表回复
     *
     * @param content
     * @param gethtml
     * @param hide
     * @param pid
     * @param tid
     * @return
     */
    public final RequestContentResult<ThreadsReply> doReply(String content,int gethtml,int hide,int pid,int tid){

        final RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=post&a=doreply").toString());
        requestData.setFormParams(new ArrayList<FormParam>());
        // Form fields go out as content, getHtml, hide, pid, tid. The key is getHtml in camel case
        // although the parameter is gethtml; the key string, not the Java name, is what the server
        // receives.
        requestData.getFormParams().add(new FormParam("content",content+""));
        requestData.getFormParams().add(new FormParam("getHtml",gethtml+""));
        requestData.getFormParams().add(new FormParam("hide",hide+""));
        requestData.getFormParams().add(new FormParam("pid",pid+""));
        requestData.getFormParams().add(new FormParam("tid",tid+""));
        requestData.setRetryCount(2);

        // The reply is bound as a ThreadsReply, which carries create_time, create_name, headicon,
        // pid and replyCount.
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<ThreadsReply>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<ThreadsReply>>() {};
            }
        });
    }

    //删除收藏

    /**
     * 删除收藏
     * @param tid
     * @return
     */
    public final RequestContentResult<Count> delCollection(int tid){
        // Mirrors addCollection with the same single tid form field and retry count 2, but sends
        // it to the delcollection action.
        final RequestData requestData = RequestFactory.newAuthRequest();
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=delcollection").toString());
        requestData.setFormParams(new ArrayList<FormParam>());
        requestData.getFormParams().add(new FormParam("tid",tid+""));
        requestData.setRetryCount(2);

        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Count>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<Count>>() {};
            }
        });
    }

    //获取收藏的文章列表

    /**
     * 获取收藏的文章列表
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Threads>> getMyCollectionThreads(int page,int perpage){

        final RequestData requestData=RequestFactory.newAuthRequest();
        // Only page and perpage are sent; no user or thread id appears in the URL. Page 2 with
        // perpage 10 ends the URL with &a=getmycollectionthrends&page=2&perpage=10.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=getmycollectionthrends").append("&page=").append(page).append("&perpage=").append(perpage).toString());
        requestData.setRetryCount(3);

        return  new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Threads>>() {

            @Override
            public TypeReference prase(int i, String s) throws Exception {
                return new TypeReference<ServerData<List<Threads>>>() {};
            }
        });

    }

    //获取帖子详情页回复列表

    /**
     * 获取帖子详情页回复列表.
     * @param tid
     * @param fid
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Getthreadsreply>> getReplies(int tid,int fid,int page,int perpage){

        final RequestData requestData=RequestFactory.newAuthRequest();
        // Same query as getThreadsDetail, but sent to the read controller's reply action, and the
        // data is bound as a List of Getthreadsreply rather than a single object.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=read&a=reply").append("&tid=").append(tid).append("&fid=").append(fid).append("&page=").append(page).append("&perpage=").append(perpage).toString());
        requestData.setRetryCount(3);
        return  new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Getthreadsreply>>() {

            @Override
            public TypeReference prase(int i, String s) throws Exception {
                return new TypeReference<ServerData<List<Getthreadsreply>>>() {};
            }
        });

    }
    //搜索圈子

    /**
     * 搜索圈子.
     * @param arge
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Groupsearch>> searchGroups(String arge,int page,int perpage){

        final RequestData requestData=RequestFactory.newAuthRequest();
        // The keyword is appended last, after page and perpage, and is percent-encoded as in
        // searchThreads; the result is a List of Groupsearch.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=groupsearch").append("&page=").append(page).append("&perpage=").append(perpage).append("&keyword=").append(URLEncoder.encode(arge)).toString());
        //请求重试次数
        requestData.setRetryCount(3);
        return  new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Groupsearch>>() {

            @Override
            public TypeReference prase(int i, String s) throws Exception {
                return new TypeReference<ServerData<List<Groupsearch>>>() {};
            }
        });

    }

    //获取圈子的详细信息

    /**
     * 获取圈子的详细信息.
     * @param fid
     * @return
     */
    public final RequestContentResult<Getgroupdetail> getGroupDetail(int fid){

        final RequestData requestData=RequestFactory.newAuthRequest();
        // A single fid parameter, so fid 5 gives &a=getgroupdetail&fid=5; the data is bound as one
        // Getgroupdetail.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=getgroupdetail").append("&fid=").append(fid).toString());
        requestData.setRetryCount(3);
        return  new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<Getgroupdetail>() {

            @Override
            public TypeReference prase(int i, String s) throws Exception {
                return new TypeReference<ServerData<Getgroupdetail>>() {};
            }
        });

    }

    /**
     * 获取我发的文章列表.
     *
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Threads>> getMyThreads(int page, int perpage) {
        final RequestData requestData = RequestFactory.newAuthRequest();
        // Same paging-only query as getMyCollectionThreads, sent to the getmythrends action; both
        // return a List of Threads, so one bean serves either list.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=getmythrends").append("&page=").append(page).append("&perpage=").append(perpage).toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Threads>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Threads>>>() {};
            }
        });
    }

    /**
     * 获取我的粉丝.
     *
     * @param name
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Myfans>> getMyFans(String name,int page,int perpage){

        // A null name is replaced with the empty string before encoding. The URL then carries
        // name= with an empty value, and URLEncoder.encode, which throws NullPointerException on
        // null, is not given null.
        if(name==null){
            name="";
        }
        final RequestData requestData = RequestFactory.newAuthRequest();
        // The fixed type=2 is what separates this call from getMyFansDoc, which sends the same
        // myfans query with type=1 and binds Myfansdoc. Name "li", page 1, perpage 10 gives
        // &a=myfans&page=1&perpage=10&name=li&type=2.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=myfans").append("&page=").append(page).append("&perpage=").append(perpage).append("&name=").append(URLEncoder.encode(name)).append("&type=2").toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Myfans>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Myfans>>>() {};
            }
        });
    }

    /**
     * 获取我的圈子.
     *
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Mygroups>> getMyGroups(int page,int perpage){

        final RequestData requestData = RequestFactory.newAuthRequest();
        // Paging only, sent to the mygroups action; the data is bound as a List of Mygroups.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=mygroups").append("&page=").append(page).append("&perpage=").append(perpage).toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Mygroups>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Mygroups>>>() {};
            }
        });
    }

    /**
     * 获取我的粉丝（医生）.
     *
     * @param name
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Myfansdoc>> getMyFansDoc(String name,int page,int perpage){
        // Same null-to-empty substitution as getMyFans, so the name= pair is present even with no
        // filter.
        if(name==null){
            name="";
        }
        final RequestData requestData = RequestFactory.newAuthRequest();
        // Identical to getMyFans apart from type=1 and the Myfansdoc result type, so a change to
        // the query layout has to be made in both.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=myfans").append("&page=").append(page).append("&perpage=").append(perpage).append("&name=").append(URLEncoder.encode(name)).append("&type=1").toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Myfansdoc>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Myfansdoc>>>() {};
            }
        });
    }

    /**
     * 查询某个圈子的文章列表
     *
     * @param fid
     * @return
     */
    public final RequestContentResult<List<Getgroupthreads>> getGroupThreads(int fid,int page){

        final RequestData requestData = RequestFactory.newAuthRequest();
        // Only fid and page are sent; this method has no perpage argument, unlike the other paged
        // calls in this class.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=getgroupthreads").append("&fid=").append(fid).append("&page=").append(page).toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Getgroupthreads>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Getgroupthreads>>>() {};
            }
        });
    }
//获取我关注的用户列表

    /**
     * 获取我关注的用户列表.
     * @param name
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Myfollows>> getMyFollows(String name,int page,int perpage){
        // A null name becomes the empty string so URLEncoder.encode gets a non-null value.
        if(name==null){
            name="";
        }
        final RequestData requestData = RequestFactory.newAuthRequest();
        // Sends the myfollows action with type=2 and binds Myfollows. getMyFollowsDoc sends the
        // same query with type=1 and binds Myfollowsdoc, the same split as the two fan lists.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=myfollows").append("&page=").append(page).append("&perpage=").append(perpage).append("&name=").append(URLEncoder.encode(name)).append("&type=2").toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Myfollows>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Myfollows>>>() {};
            }
        });
    }

//获取我关注的医生列表

    /**
     * 获取我关注的医生列表
     * @param name
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Myfollowsdoc>> getMyFollowsDoc(String name,int page,int perpage){
        if(name==null){
            name="";
        }
        final RequestData requestData = RequestFactory.newAuthRequest();
        // Same query as getMyFollows except type=1 and the Myfollowsdoc result type.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=myfollows").append("&page=").append(page).append("&perpage=").append(perpage).append("&name=").append(URLEncoder.encode(name)).append("&type=1").toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Myfollowsdoc>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Myfollowsdoc>>>() {};
            }
        });
    }

    /**
     * 搜索医生列表
     * @param keyword
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Friendsearchdoc>> searchFriendsDoc(String keyword,int page,int perpage){

        // A null keyword becomes the empty string before encoding, so the request still carries
        // keyword= with an empty value.
        if(keyword==null){
            keyword="";
        }

        final RequestData requestData = RequestFactory.newAuthRequest();
        // Calls the friendsearch action with type=1; the keyword is percent-encoded and placed
        // just before type, and the data is bound as a List of Friendsearchdoc.
        requestData.setUrl(new StringBuilder("https://api.community.example/xy/index.php").append("?m=app&app=app&c=communitycommon&a=friendsearch").append("&page=").append(page).append("&perpage=").append(perpage).append("&keyword=").append(URLEncoder.encode(keyword)).append("&type=1").toString());
        requestData.setRetryCount(3);
        return new TokenRetryRequest(requestData).executeWithJsonParser(new JsonParser<List<Friendsearchdoc>>() {
            @Override
            public TypeReference prase(int i, String s)  throws  Exception{
                return new TypeReference<ServerData<List<Friendsearchdoc>>>() {};
            }
        });
    }


}
