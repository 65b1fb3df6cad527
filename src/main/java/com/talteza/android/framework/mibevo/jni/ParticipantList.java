/*
 * Groups ParticipantInfo entries with startIndex and numParticipants alongside them. Nothing here
 * checks that numParticipants matches the list size.
 */
package com.talteza.android.framework.mibevo.jni;

import java.util.ArrayList;

public class ParticipantList {
	public int startIndex;
	public int numParticipants;
	public ArrayList<ParticipantInfo> participantInfos;
	@Override
	public String toString() {
		return "ParticipantList [startIndex=" + startIndex
				+ ", numParticipants=" + numParticipants
				+ ", paricipantInfos=" + participantInfos + "]";
	}
}
