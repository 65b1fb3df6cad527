/*
 * Wraps three authenticated forum queries, each returning a paged list. Every method asks
 * RequestFactory for a new auth request, appends its paging arguments (and, for one, a type) to a
 * fixed query string, sets three retries, and hands the request to TokenRetryRequest along with a
 * JsonParser. The parser supplies a Jackson TypeReference for ServerData wrapping a list of the
 * matching bean, and the RequestContentResult built from it is returned straight to the caller. No
 * state is kept between calls, so the methods can run in any order.
 */
package com.belvimex.xy.doctor.engine.forum.api;

import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommenddoctor;
import com.belvimex.xy.doctor.engine.forum.bean.Getrecommendgroups;
import com.belvimex.xy.doctor.engine.forum.bean.Mygroupsbytype;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class ForumApi {
    /**
     * The int arguments are written with String.valueOf, so they need no escaping; for example
     * type=1, page=2, perPage=20 ends the query with page=2&perpage=20&type=1.
     */
    public final RequestContentResult<List<Mygroupsbytype>> getMyGroupsByType(int type, int page, int perPage) {
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl("https://api.healthforum.example/xy/index.php?m=app&app=app&c=doctorforum&a=mygroupsbytype&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perPage) + "&type=" + String.valueOf(type));
        request.setRetryCount(3);
        return new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<List<Mygroupsbytype>>() {
            @Override
            public final TypeReference<ServerData<List<Mygroupsbytype>>> prase(int statusCode, String json) {
                // The empty braces make an anonymous subclass, so the full generic type,
                // ServerData of a list of Mygroupsbytype, survives erasure; statusCode and json
                // are not read here or in the two parsers below.
                return new TypeReference<ServerData<List<Mygroupsbytype>>>() {
                };
            }
        });
    }

    public final RequestContentResult<List<Getrecommenddoctor>> getRecommendDoctors(int page, int perPage) {
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl("https://api.healthforum.example/xy/index.php?m=app&app=app&c=doctorforum&a=getrecommenddoctor&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perPage));
        request.setRetryCount(3);
        return new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<List<Getrecommenddoctor>>() {
            @Override
            public final TypeReference<ServerData<List<Getrecommenddoctor>>> prase(int statusCode, String json) {
                return new TypeReference<ServerData<List<Getrecommenddoctor>>>() {
                };
            }
        });
    }

    public final RequestContentResult<List<Getrecommendgroups>> getRecommendGroups(int page, int perPage) {
        RequestData request = RequestFactory.newAuthRequest();
        request.setUrl("https://api.healthforum.example/xy/index.php?m=app&app=app&c=doctorforum&a=getrecommendgroups&page=" + String.valueOf(page) + "&perpage=" + String.valueOf(perPage));
        request.setRetryCount(3);
        return new TokenRetryRequest(request).executeWithJsonParser(new JsonParser<List<Getrecommendgroups>>() {
            @Override
            public final TypeReference<ServerData<List<Getrecommendgroups>>> prase(int statusCode, String json) {
                return new TypeReference<ServerData<List<Getrecommendgroups>>>() {
                };
            }
        });
    }
}
