// Part of the ERP back-end stand-in (see ErpServer): the endpoints of net/api/TokenAuthApi.kt
// (login, version check, login permissions, password change, store change).
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static erp.server.ErpState.bool;
import static erp.server.ErpState.str;

class AuthApi {

    static void register(ErpServer s) {
        s.open("POST", "api/TokenAuth/AuthenticateForMobileErp", AuthApi::authenticate);
        s.open("POST", "api/TokenAuth/CheckVersion", AuthApi::checkVersion);
        s.secured("GET", "api/TokenAuth/GetMobileErpLoginResult", AuthApi::loginResult);
        s.secured("POST", "api/services/app/CommonSyst/ChangePassword4MeForMobileErp", AuthApi::changePassword);
        s.secured("POST", "api/services/app/CommonSyst/ChangeStoreForMobileErp", AuthApi::changeStore);
    }

    /** Body LoginInfo {TenancyName, UserName, UserNameOrEmailAddress, Password, ...}; answers a Token. */
    static Object authenticate(Call c) {
        JsonObject tenant = c.state.tenant();
        if (!str(tenant, "tenancyName").equalsIgnoreCase(String.valueOf(c.param("TenancyName")))) {
            throw Call.fail(100101, "企业编号无效");
        }
        String name = c.param("UserNameOrEmailAddress");
        if (name == null || name.isEmpty()) name = c.param("UserName");
        JsonObject user = c.state.user(name);
        if (user == null) user = c.state.find("users", "emailAddress", name);
        if (user == null || !str(user, "password").equals(c.param("Password"))) {
            throw Call.fail(0, "用户名或密码错误");
        }
        ErpState.Session session = c.state.newSession(str(user, "userName"), str(user, "defaultStoreId"));
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessToken", session.token);
        token.put("tenantId", tenant.get("id"));
        token.put("userId", str(user, "id"));
        token.put("userName", str(user, "name"));
        token.put("phoneNumber", str(user, "phoneNumber"));
        token.put("companyVersion", tenant.get("companyVersion"));
        token.put("isAllowNoStockSale", bool(tenant, "allowNoStockSale"));
        token.put("isVisibleCostPrice", bool(user, "visibleCostPrice"));
        token.put("isVisibleWholePrice", bool(user, "visibleWholePrice"));
        token.put("isVisibleDeliveryPrice", bool(user, "visibleDeliveryPrice"));
        return token;
    }

    /** Body {Platform, CurrentVersion}; answers UpdateData for the seed's release of that platform. */
    static Object checkVersion(Call c) {
        String current = c.required("CurrentVersion", "缺少当前版本号");
        JsonObject release = c.state.find("appVersions", "platform", c.param("Platform"));
        if (release == null) throw Call.fail(100201, "没有该平台的版本信息");
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("isNeedUpdate", compareVersions(str(release, "version"), current) > 0);
        update.put("version", str(release, "version"));
        update.put("filePath", str(release, "filePath"));
        update.put("md5", str(release, "md5"));
        return update;
    }

    /** Dotted versions compared number by number ("1.10.0" > "1.9.3"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Answers LoginPermission: office flags and the permission keys as one comma-separated string. */
    static Object loginResult(Call c) {
        JsonObject user = c.user();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("isHeadOffice", bool(user, "isHeadOffice"));
        result.put("isStoreOffice", user.getAsJsonArray("storeIds").size() > 0);
        result.put("isHeadquarters", "0".equals(c.session().storeId));
        result.put("permission", String.join(",", c.state.permissions(user)));
        return result;
    }

    /** Body {oldPassword, password}: the old one must match, the new one be 6-16 characters. */
    static Object changePassword(Call c) {
        JsonObject user = c.user();
        if (!str(user, "password").equals(c.param("oldPassword"))) throw Call.fail(100301, "原密码错误");
        String password = c.required("password", "请输入新密码");
        if (password.length() < 6 || password.length() > 16) throw Call.fail(0, "密码长度须为6-16位");
        user.addProperty("password", password);
        return true;
    }

    /** Body {StoreId}: "0" (head office) for head-office users, else one of the user's stores. */
    static Object changeStore(Call c) {
        JsonObject user = c.user();
        String storeId = c.required("StoreId", "请选择机构");
        if (storeId.equals("0")) {
            if (!bool(user, "isHeadOffice")) throw Call.fail(0, "没有总部管理权限");
        } else {
            if (c.state.find("agencies", "id", storeId) == null) throw Call.fail(0, "机构不存在");
            boolean allowed = false;
            for (JsonElement e : user.getAsJsonArray("storeIds")) {
                allowed |= e.getAsString().equals(storeId);
            }
            if (!allowed) throw Call.fail(0, "没有该机构的权限");
        }
        c.session().storeId = storeId;
        return true;
    }
}
