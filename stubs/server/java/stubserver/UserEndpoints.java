package stubserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.AppServer.isEmpty;
import static stubserver.AppServer.isMobile;
import static stubserver.AppServer.reply;

/**
 * Part of the stand-in server: the signed-in user's account edits (nickname and WeChat number,
 * Alipay binding, SMS codes for them, passwords) and accounts by password. Passwords are kept by
 * uid outside the user maps, so no reply carries them; user.json seeds them.
 */
final class UserEndpoints {
    private final AppServer server;
    /** Login passwords by uid. */
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> payPasswords = new HashMap<>();
    /** The SMS code each uid has verified, good once for setting the pay password. */
    private final Map<String, String> verified = new HashMap<>();

    private UserEndpoints(AppServer server) {
        this.server = server;
    }

    static void register(AppServer server, String seedDir) throws IOException {
        UserEndpoints u = new UserEndpoints(server);
        AppServer.asMap(server.readSeed(seedDir, "user.json").get("passwords")).forEach((uid, pw) -> u.passwords.put(uid, (String) pw));
        server.on("/amoy/user/update-nick", u::updateInfo);
        server.on("/amoy/user/bind-info", u::bindAlipay);
        server.on("/amoy/auth/sms-verifycode", u::smsCode);
        server.on("/amoy/auth/new-sms-verify-code", p -> isEmpty(p.get("Ticket")) || isEmpty(p.get("Randstr"))
                ? reply(1, "图形验证未通过", null) : u.smsCode(p));
        server.on("/amoy_v2/user/new-sms-send", u::userSmsCode);
        server.on("/amoy_v2/user/sms-verify", u::verify);
        server.on("/amoy_v2/user/set-pay-password", u::setPayPassword);
        server.on("/amoy/auth/reset", u::resetPassword);
        server.on("/amoy/auth/login", u::login);
        server.on("/amoy/auth/register", u::register);
    }

    /** Each non-empty field replaces the user's; empty ones stay as they are. */
    private Map<String, Object> updateInfo(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        for (String key : new String[]{"avatar", "nickname", "realname", "sex", "birthday", "wx_number"}) {
            if (!isEmpty(p.get(key))) {
                user.put(key, p.get(key));
            }
        }
        return reply(0, "修改成功", user);
    }

    private Map<String, Object> bindAlipay(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (isEmpty(p.get("realname")) || isEmpty(p.get("alipay"))) {
            return reply(1, "请填写真实姓名和支付宝账号", null);
        }
        if (!server.takeCode(String.valueOf(user.get("mobile")), p.get("sms_code"))) {
            return reply(1, "验证码错误", null);
        }
        user.put("realname", p.get("realname"));
        user.put("withdraw_to", p.get("alipay"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("alipayid", p.get("alipay"));
        return reply(0, "绑定成功", data);
    }

    /** A code for a number: to register it must be new, otherwise (reset, update, login) it must have an account. */
    private Map<String, Object> smsCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) {
            return reply(1, "请输入正确的手机号", null);
        }
        boolean known = server.userBy("mobile", mobile) != null;
        if ("register".equals(p.get("type")) == known) {
            return reply(1, known ? "该手机号已注册" : "该手机号未注册", null);
        }
        server.issueCode(mobile);
        return reply(0, "验证码已发送", null);
    }

    /** A code for the signed-in user's own number, after the captcha. */
    private Map<String, Object> userSmsCode(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (isEmpty(p.get("Ticket")) || isEmpty(p.get("Randstr"))) {
            return reply(1, "图形验证未通过", null);
        }
        server.issueCode(String.valueOf(user.get("mobile")));
        return reply(0, "验证码已发送", null);
    }

    private Map<String, Object> verify(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        if (!server.takeCode(String.valueOf(user.get("mobile")), p.get("code"))) {
            return reply(1, "验证码错误", null);
        }
        verified.put(String.valueOf(user.get("uid")), p.get("code"));
        return reply(0, "验证成功", null);
    }

    private Map<String, Object> setPayPassword(Map<String, String> p) {
        Map<String, Object> user = server.userBy("token", p.get("token"));
        if (user == null) {
            return reply(401, "请先登录", null);
        }
        String uid = String.valueOf(user.get("uid"));
        String password = p.get("password");
        if (isEmpty(p.get("sms_code")) || !p.get("sms_code").equals(verified.get(uid))) {
            return reply(1, "请先验证短信验证码", null);
        }
        if (isEmpty(password)) {
            return reply(1, "交易密码不能为空", null);
        }
        if (!password.equals(p.get("re_password"))) {
            return reply(1, "两次输入的密码不一致", null);
        }
        verified.remove(uid);
        payPasswords.put(uid, password);
        return reply(0, "交易密码设置成功", null);
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        Map<String, Object> user = server.userBy("mobile", p.get("mobile"));
        String password = p.get("password");
        if (user == null) {
            return reply(1, "该手机号未注册", null);
        }
        if (isEmpty(password)) {
            return reply(1, "密码不能为空", null);
        }
        if (!password.equals(p.get("re_password"))) {
            return reply(1, "两次输入的密码不一致", null);
        }
        if (!server.takeCode(p.get("mobile"), p.get("sms_code"))) {
            return reply(1, "验证码错误", null);
        }
        passwords.put(String.valueOf(user.get("uid")), password);
        return reply(0, "密码重置成功", null);
    }

    /** A new account for a mobile with the code issued to it and a password. */
    private Map<String, Object> register(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (server.userBy("mobile", mobile) != null) {
            return reply(1, "该手机号已注册", null);
        }
        if (isEmpty(p.get("password")) || !p.get("password").equals(p.get("re_password"))) {
            return reply(1, "两次输入的密码不一致", null);
        }
        Map<String, Object> inviter = server.userBy("invite_code", p.get("invite_code"));
        if (!isEmpty(p.get("invite_code")) && inviter == null) {
            return reply(1, "邀请码不存在", null);
        }
        if (!server.takeCode(mobile, p.get("sms_code"))) {
            return reply(1, "验证码错误", null);
        }
        Map<String, Object> user = server.newUser(mobile, inviter);
        passwords.put(String.valueOf(user.get("uid")), p.get("password"));
        return reply(0, "注册成功", user);
    }

    /** Mobile with a password or with an SMS code; a new token names the user. */
    private Map<String, Object> login(Map<String, String> p) {
        String mobile = p.get("mobile");
        Map<String, Object> user = server.userBy("mobile", mobile);
        if (user == null) {
            return reply(1, "该手机号未注册", null);
        }
        if (!isEmpty(p.get("sms_code"))) {
            if (!server.takeCode(mobile, p.get("sms_code"))) {
                return reply(1, "验证码错误", null);
            }
        } else if (isEmpty(p.get("password")) || !p.get("password").equals(passwords.get(String.valueOf(user.get("uid"))))) {
            return reply(1, "手机号或密码错误", null);
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return reply(0, "登录成功", user);
    }
}
