/*
 * Builds authenticated GET requests for two team endpoints, one listing the teams for a doctor id
 * and one fetching a single team's details, and passes each one to TokenRetryRequest together with
 * a JSON parser. Each method appends its integer id directly to the query string, sets a retry
 * count of three, and returns the RequestContentResult produced by the executor. The parser only
 * supplies the Jackson type, which wraps the payload in a ServerData envelope.
 */
package com.belvimex.xy.common.engine.hospital.team;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.xy.common.engine.account.RequestFactory;
import com.belvimex.xy.common.engine.TokenRetryRequest;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 团队
 */
public final class TeamService {
	/**
	 * 根据医生id 获取团队
	 */
	public final RequestContentResult<List<Team>> fetchTeamsByDoctor(int doctorId) {
		RequestData request = RequestFactory.newAuthRequest();
		// The id is concatenated as decimal text, so 42 gives "...&doctor_id=42". An int needs no
		// URL encoding.
		request.setUrl("https://api.clinic.example/xy/index.php?"
				+ "m=app&app=app&c=personal&a=getallteambydoctor&doctor_id="
				+ doctorId);
		request.setRetryCount(3);

		return new TokenRetryRequest(request)
				.executeWithJsonParser(new JsonParser<List<Team>>() {
					@Override
					public final TypeReference prase(int statusCode, String content)
							throws Exception {
						// The parser ignores statusCode and content and always returns the same
						// type, so the body is read as a ServerData holding a list of Team. The
						// anonymous subclass keeps the generic type available at runtime.
						return new TypeReference<ServerData<List<Team>>>() {};
					}
				});
	}
	/**
	 * 获取团队详情
	 */
	public final RequestContentResult<Team> fetchTeamDetails(int teamId) {
		RequestData request = RequestFactory.newAuthRequest();
		request.setUrl("https://api.clinic.example/xy/index.php?"
				+ "m=app&app=app&c=personal&a=getteamdetails&team_id="
				+ teamId);
		request.setRetryCount(3);
		
		return new TokenRetryRequest(request)
		.executeWithJsonParser(new JsonParser<Team>() {
			@Override
			public final TypeReference prase(int statusCode, String content)
					throws Exception {
				// This is the same envelope as the list call, but it holds a single Team rather
				// than a list.
				return new TypeReference<ServerData<Team>>() {};
			}
		});
	}
	
}
