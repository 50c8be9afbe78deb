/*
 * Stand-in for the Oils server that the app posts to (BaseConstants.URL), which can't be had here:
 * a small working replacement on the JDK's HTTP server. It keeps its state in memory, seeded from a
 * JSON data file (station accounts, waybills, charges), and answers the five form-encoded POSTs of
 * the app with {"IsSucess":1|0,"message":..,"data":..,"total":..}.
 * Run: OilsServer <data file> <base url, such as http://127.0.0.1:18121/Oils/>
 */
package oils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OilsServer {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu-M-d");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("uuuu-M");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss");

    private final JSONArray accounts, waybills, charges;

    private OilsServer(JSONObject data) {
        accounts = data.getJSONArray("accounts");
        waybills = data.getJSONArray("waybills");
        charges = data.getJSONArray("charges");
    }

    public static HttpServer start(String dataFile, String url) throws IOException {
        URI uri = URI.create(url);
        OilsServer oils = new OilsServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)));
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), oils::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args[0], args[1]);
        System.out.println("Oils stand-in at " + args[1]);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "Login": answer = login(form); break;
            case "SaveOils_charging_record": answer = save(form); break;
            case "AmountPayable": answer = amountPayable(form); break;
            case "Getoils_charging_recordTotal": answer = total(form); break;
            case "AmountPayableView": answer = view(form); break;
            default: exchange.sendResponseHeaders(404, -1); exchange.close(); return;
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(int isSucess, String message, Object data, int total) {
        JSONObject answer = new JSONObject();
        answer.put("IsSucess", isSucess);
        answer.put("message", message);
        answer.put("data", data);
        answer.put("total", total);
        return answer;
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The password is compared as the app sends it (userpwd, absent when the app's DES gives none). */
    private JSONObject login(Map<String, String> form) {
        JSONObject account = find(accounts, "nvc_account", form.get("username"));
        if (account == null || !account.getString("nvc_password").equals(form.getOrDefault("userpwd", ""))) {
            return answer(0, "用户名或密码错误", null, 0);
        }
        JSONObject userinfo = (JSONObject) account.clone();
        userinfo.remove("nvc_password");
        return answer(1, "登录成功", userinfo, 0);
    }

    private JSONObject save(Map<String, String> form) {
        if (find(waybills, "nvc_waybill_number", form.get("waybillid")) == null) {
            return answer(0, "运单不存在", null, 0);
        }
        JSONObject charge = new JSONObject();
        charge.put("i_ocr_identifier", charges.size() + 1);
        charge.put("oilsid", Integer.parseInt(form.get("oilsid")));
        charge.put("nvc_oils_company", form.get("oilscompany"));
        charge.put("nvc_waybill_number", form.get("waybillid"));
        charge.put("d_oils_amount", Double.parseDouble(form.get("d_oils_amount")));
        charge.put("d_oils_price", Double.parseDouble(form.get("d_oils_price")));
        charge.put("d_consume_amount", Double.parseDouble(form.get("d_consume_amount")));
        charge.put("nvc_device_token", form.get("device_token"));
        charge.put("nvc_source", form.get("source"));
        charge.put("nvc_oilsdevice_token", form.get("oilsdevice_token"));
        charge.put("i_pay_state", 1);
        charge.put("nvc_create_time", LocalDateTime.now().format(TIME));
        charges.add(charge);
        return answer(1, "提交成功", null, 0);
    }

    /** A charge with the fields of its waybill, as the lists and the details read it. */
    private JSONObject row(JSONObject charge) {
        JSONObject row = (JSONObject) find(waybills, "nvc_waybill_number", charge.getString("nvc_waybill_number")).clone();
        row.putAll(charge);
        return row;
    }

    /** datetype 1: the month daytime (year-month); 2: startime to endtime (year-month-day, either may be empty). */
    private static boolean inDates(LocalDate day, Map<String, String> form) {
        String start = form.get("startime"), end = form.get("endtime");
        switch (form.getOrDefault("datetype", "")) {
            case "1": return YearMonth.from(day).equals(YearMonth.parse(form.get("daytime"), MONTH));
            case "2": return (start == null || start.isEmpty() || !day.isBefore(LocalDate.parse(start, DAY)))
                    && (end == null || end.isEmpty() || !day.isAfter(LocalDate.parse(end, DAY)));
            default: return true;
        }
    }

    /** The station's charges, i_pay_type 1: awaiting payment, 2: paid, newest first, a page of them. */
    private JSONObject amountPayable(Map<String, String> form) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < charges.size(); i++) {
            JSONObject row = row(charges.getJSONObject(i));
            if (row.getString("oilsid").equals(form.get("oilsid"))
                    && row.getString("i_pay_state").equals(form.get("i_pay_type"))
                    && row.getString("nvc_car_plate_number").contains(form.getOrDefault("car_plate_number", ""))
                    && inDates(LocalDate.parse(row.getString("nvc_create_time").substring(0, 10)), form)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.getString("nvc_create_time").compareTo(a.getString("nvc_create_time")));
        int size = Integer.parseInt(form.get("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(form.get("currentPage")) - 1) * size);
        return answer(1, "", rows.subList(from, Math.min(rows.size(), from + size)), rows.size());
    }

    private JSONObject total(Map<String, String> form) {
        double total = 0;
        for (int i = 0; i < charges.size(); i++) {
            JSONObject charge = charges.getJSONObject(i);
            if (charge.getString("oilsid").equals(form.get("oilsid")) && charge.getIntValue("i_pay_state") == 2) {
                total += charge.getDoubleValue("d_consume_amount");
            }
        }
        JSONObject data = new JSONObject();
        data.put("total", total);
        return answer(1, "", data, 0);
    }

    private JSONObject view(Map<String, String> form) {
        JSONObject charge = find(charges, "i_ocr_identifier", form.get("Id"));
        if (charge == null) {
            return answer(0, "记录不存在", null, 0);
        }
        JSONArray data = new JSONArray();
        data.add(row(charge));
        return answer(1, "", data, 1);
    }
}
