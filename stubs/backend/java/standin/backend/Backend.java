/*
 * Stand-in for the app's backend, as the tests and the start command run it: the server with the
 * endpoints of every area registered.
 */
package standin.backend;

public final class Backend {

    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        VideoEndpoints.register(server);
        // Common engine: accounts (the user and token store every area shares), community,
        // messages and tasks.
        AccountEndpoints.register(server);
        CommunityEndpoints.register(server);
        MessageEndpoints.register(server);
        TaskEndpoints.register(server);
        VoiceEndpoints.register(server);
        // Doctor engine: patients, patient groups, rehabilitation paths and questionnaires.
        PatientEndpoints.register(server);
        PatientRecordEndpoints.register(server);
        // Doctor engine: questions and chats; personal info, certification, activities, wealth,
        // masters and apprentices, forum and events.
        QuestionEndpoints.register(server);
        DoctorEndpoints.register(server);
        return server.start();
    }
}
