/*
 * Stand-in for the community API (gangxiang Configs.API = /gx/api/, images under Configs.IMG =
 * /gx/), written for this project from the app's callers (ApiService, SplashActivity,
 * XiaoQiHomeFragment). This round: the adverts (GetSysAdvert).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Answers are {"success": true|false, "data": ...} with the data fields in the server's own
 * capitalised names (Id, TypeId, ImgUrl, LinkUrl...). Image paths are relative to Configs.IMG.
 */
class CommunityApi {
    static final String API = "/gx/api/";

    private final StandInServer server;

    CommunityApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        // also reached as "/gx/api?op=GetSysAdvert&ID=..." (getSysAdvert1)
        s.route(API + "GetSysAdvert", r -> adverts(r.p("TypeId"), r.p("ID")));
    }

    static JsonObject answer(boolean success, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", data);
        return o;
    }

    /** The catalogue's adverts of one type (TypeId) or with one id (request field ID, data field Id). */
    private JsonObject adverts(String typeId, String id) {
        JsonArray data = new JsonArray();
        for (JsonElement e : server.catalogue.getAsJsonArray("adverts")) {
            JsonObject a = e.getAsJsonObject();
            if ((typeId.isEmpty() || typeId.equals(a.get("TypeId").getAsString()))
                    && (id.isEmpty() || id.equals(a.get("Id").getAsString()))) {
                data.add(a);
            }
        }
        return answer(true, data);
    }
}
