/*
 * Stand-in backend: more of a patient's records for the patient screens, his meals, medicine
 * and steps on the timeline and a full case with its medicines and image lists, seeded from
 * data/patient_records.json (no call of the doctor app creates them) into PatientEndpoints'
 * timeline and cases, which serve them.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;

public final class PatientRecordEndpoints {

    /** After PatientEndpoints: the newest records go first, as the timeline lists days. */
    public static void register(BackendServer server) throws Exception {
        JsonNode records = BackendServer.JSON.readTree(new File("stubs/backend/data/patient_records.json"));
        synchronized (PatientEndpoints.class) {
            int i = 0;
            for (JsonNode entry : records.get("timeline")) {
                PatientEndpoints.timeline.add(i++, (ObjectNode) entry.deepCopy());
            }
            ((ArrayNode) PatientEndpoints.seed.get("cases")).addAll((ArrayNode) records.get("cases").deepCopy());
        }
    }
}
