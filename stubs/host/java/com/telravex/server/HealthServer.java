/*
 * Stands in for the app's server (the POST upimage/... calls of ApiService, and the photos it serves back at
 * GET /photoName): a small HTTP server on a loopback port that keeps records in memory and uploaded pictures
 * in a folder. Every answer is {"success": true|false, "result": ...} with the beans' field names. Reading
 * text out of a photo is a service no package offers, so recognition answers a blank frame of the right bean
 * (lab items from the small item dictionary below, results empty) for the user to fill in.
 */
package com.telravex.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HealthServer {

    /** The six sections of an exam report (photoType values, also the keys of createNewReportModel and checkData). */
    static final String[] SECTIONS = {"essential_information", "general_inspection", "inspection_item", "ray",
            "other_inspect", "conclusion"};

    /** Item dictionary: category (physicalTyep), name, ranges, unit. */
    static final String[][] ITEMS = {
            {"一般检查", "身高", "", "cm"}, {"一般检查", "体重", "", "kg"},
            {"一般检查", "收缩压", "90-140", "mmHg"}, {"一般检查", "舒张压", "60-90", "mmHg"},
            {"血常规", "白细胞计数", "3.5-9.5", "10^9/L"}, {"血常规", "红细胞计数", "4.3-5.8", "10^12/L"},
            {"血常规", "血红蛋白", "130-175", "g/L"}, {"血常规", "血小板计数", "125-350", "10^9/L"},
            {"肝功能", "谷丙转氨酶", "9-50", "U/L"}, {"肝功能", "谷草转氨酶", "15-40", "U/L"},
            {"肝功能", "总胆红素", "0-21", "μmol/L"},
            {"血脂", "总胆固醇", "0-5.2", "mmol/L"}, {"血脂", "甘油三酯", "0-1.7", "mmol/L"},
            {"影像检查", "心电图", "", ""}, {"影像检查", "胸部X线", "", ""}, {"影像检查", "腹部B超", "", ""},
            {"其他检查", "骨密度", "", ""}, {"其他检查", "动脉硬化检测", "", ""}};

    static final String[] LAB = {"血常规", "肝功能", "血脂"};
    static final String[] HOSPITALS = {"市第一人民医院", "市第二人民医院", "市中心医院", "市中医医院", "市妇幼保健院",
            "省人民医院", "省肿瘤医院", "医科大学附属第一医院", "医科大学附属第二医院"};
    static final String[] REPORT_TYPES = {"X线", "CT", "MRI", "B超", "心电图"};

    /** A handler answers the result for a JSON body, or REFUSED for {"success":false}. */
    interface Handler {
        Object answer(JsonObject body);
    }

    static final Object REFUSED = new Object();

    /** One exam report: photo names and saved data per section. */
    static class Report {
        final String uuid = newId();
        final String openId;
        String time;
        boolean finished;
        final Map<String, String> photos = new HashMap<>();
        final Map<String, JsonObject> data = new HashMap<>();

        Report(String openId) {
            this.openId = openId;
        }
    }

    private static HealthServer shared;

    private final HttpServer server;
    private final File photoDir;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Map<String, JsonObject>> stores = new ArrayList<>();
    private final Map<String, Report> reports = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    /**
     * One server per class loader on a free port; its base URL goes to the system property healthrecord.url_base,
     * which URLConstant reads when it loads, so call this before anything loads URLConstant.
     */
    public static synchronized HealthServer shared() throws IOException {
        if (shared == null) {
            shared = new HealthServer(0, Files.createTempDirectory("health-photos").toFile());
            System.setProperty("healthrecord.url_base", shared.getBaseUrl());
        }
        return shared;
    }

    /** Starts listening on 127.0.0.1:port (0 = any free port), keeping uploaded pictures in photoDir. */
    public HealthServer(int port, File photoDir) throws IOException {
        this.photoDir = photoDir;
        photoDir.mkdirs();
        for (String[] k : new String[][]{
                {"saveLaboratoryReport", "getLaboratoryReportList", "getLaboratoryReportData"},
                {"savePhysicalReport", "getPhysicalReportList", "getPhysicalReportData"},
                {"saveBingLiData", "getBingLiDataList", "getBingLiData"},
                {"saveYingXiangData", "getYingXiangDataList", "getYingXiangData"}}) {
            Map<String, JsonObject> store = new LinkedHashMap<>();
            stores.add(store);
            handlers.put(k[0], b -> save(store, b));
            handlers.put(k[1], b -> list(store, s(b, "openId")));
            handlers.put(k[2], b -> orRefused(store.get(s(b, "reportId"))));
        }
        handlers.put("deleteData", b -> {
            boolean removed = false;
            for (Map<String, JsonObject> store : stores) {
                removed |= store.remove(s(b, "reportId")) != null;
            }
            return removed ? s(b, "reportId") : REFUSED;
        });
        // 识别：空白框架
        handlers.put("uploadALiYunHuaYanData", b -> sheet(s(b, "photoName"), LAB));
        handlers.put("uploadALiYunData", b -> sheet(s(b, "photoName"), "一般检查", "血常规", "肝功能", "血脂"));
        handlers.put("uploadALiYunBingLiData", b -> blank("photoNames", s(b, "photoName"), "name", "age",
                "hosptialTime", "hosptialName", "checkNumber", "siteType", "histologic_grade", "examination_result"));
        handlers.put("uploadALiYunYingXiangData", b -> blank("photoNames", s(b, "photoName"), "type", "name",
                "hosptialTime", "hosptialName", "siteType", "describe", "conclusion"));
        handlers.put("updateDifferentReportModel", this::analyse);
        handlers.put("uploadConclusionData", this::analyse);
        // 查询
        handlers.put("getName", b -> {
            List<String> names = new ArrayList<>();
            for (String[] item : ITEMS) {
                if (item[0].equals(s(b, "reportId")) && item[1].contains(s(b, "photoNames"))) {
                    names.add(item[1]);
                }
            }
            return names;
        });
        handlers.put("addNewcount", b -> {
            String[] found = {"", "", "", ""};
            for (String[] item : ITEMS) {
                if (item[1].equals(s(b, "photoNames"))) {
                    found = item;
                }
            }
            return obj("result", "", "ranges", found[2], "unit", found[3]);
        });
        handlers.put("getHosptialName", b -> {
            List<String> names = new ArrayList<>();
            for (String name : HOSPITALS) {
                if (name.contains(s(b, "hospitalName"))) {
                    names.add(name);
                }
            }
            return names;
        });
        handlers.put("getReportType", b -> Arrays.asList(REPORT_TYPES));
        // 体检报告
        handlers.put("createNewReportModel", b -> {
            Report r = null;
            for (Report each : reports.values()) {
                if (!each.finished && each.openId.equals(s(b, "openID"))) {
                    r = each;
                }
            }
            if (r == null) {
                r = new Report(s(b, "openID"));
                reports.put(r.uuid, r);
            }
            JsonObject o = obj("uuid", r.uuid, "isFinished", r.photos.isEmpty() ? "2" : "3");
            for (String section : SECTIONS) {
                o.addProperty(section, r.photos.containsKey(section) ? r.photos.get(section) : "");
            }
            return o;
        });
        handlers.put("deleteNewReport", b -> {
            Report r = reports.get(s(b, "uuid"));
            if (r == null || r.finished) {
                return REFUSED;
            }
            r.photos.clear();
            r.data.clear();
            return r.uuid;
        });
        handlers.put("getDifferentReportModel", b -> {
            Report r = reports.get(s(b, "userID"));
            return r == null ? REFUSED : r.data.get(s(b, "photoType"));
        });
        handlers.put("updateDifferentReportModelData", b -> {
            Report r = reports.get(s(b, "userID"));
            if (r == null || !Arrays.asList(SECTIONS).contains(s(b, "photoType"))) {
                return REFUSED;
            }
            r.data.put(s(b, "photoType"), JsonParser.parseString(s(b, "data")).getAsJsonObject());
            return r.uuid;
        });
        handlers.put("deleteNewReportModel", b -> {
            Report r = reports.get(s(b, "userID"));
            if (r == null) {
                return REFUSED;
            }
            r.photos.remove(s(b, "photoType"));
            r.data.remove(s(b, "photoType"));
            return r.uuid;
        });
        handlers.put("finishNewReportModel", b -> {
            Report r = reports.get(s(b, "userID"));
            JsonObject basic = r == null ? null : r.data.get("essential_information");
            // 基本信息没有姓名时不能生成报告
            if (basic == null || s(basic, "name").isEmpty()) {
                return REFUSED;
            }
            r.finished = true;
            r.time = now();
            return r.uuid;
        });
        handlers.put("getReportModelList", b -> {
            List<JsonObject> list = new ArrayList<>();
            for (Report r : reports.values()) {
                if (r.finished && r.openId.equals(s(b, "openId"))) {
                    JsonObject basic = r.data.get("essential_information");
                    list.add(obj("uuid", r.uuid, "time", r.time, "name", s(basic, "name"),
                            "reportTime", s(basic, "reportTime"), "hospitalName", s(basic, "hospitalName")));
                }
            }
            return list;
        });
        handlers.put("checkData", b -> {
            Report r = reports.get(s(b, "uuid"));
            if (r == null) {
                return REFUSED;
            }
            JsonObject o = new JsonObject();
            for (String section : SECTIONS) {
                o.addProperty(section, r.photos.containsKey(section) || r.data.containsKey(section) ? "1" : "0");
            }
            return o;
        });
        handlers.put("deleteOldReport", b -> {
            Report r = reports.get(s(b, "uuid"));
            if (r == null || !r.finished) {
                return REFUSED;
            }
            reports.remove(r.uuid);
            return r.uuid;
        });

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ (ends with "/", as URLConstant.URL_BASE must). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public File getPhotoDir() {
        return photoDir;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            byte[] in = readAll(ex.getRequestBody());
            Handler handler = post && path.startsWith("/upimage/") ? handlers.get(path.substring(9)) : null;
            File photo = new File(photoDir, path.substring(1));
            if (post && path.equals("/upimage/updatePhysicalReport")) {
                out = answer(upload(ex.getRequestHeaders().getFirst("Content-Type"), in));
            } else if (handler != null) {
                String json = new String(in, StandardCharsets.UTF_8).trim();
                out = answer(handler.answer(json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject()));
            } else if ("GET".equals(ex.getRequestMethod()) && path.lastIndexOf('/') == 0 && photo.isFile()) {
                out = Files.readAllBytes(photo.toPath());
                type = URLConnection.guessContentTypeFromName(photo.getName());
                type = type == null ? "application/octet-stream" : type;
            } else {
                status = 404;
                out = new byte[0];
            }
        } catch (RuntimeException e) {
            status = 500;
            out = answer(REFUSED);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private byte[] answer(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", result != REFUSED);
        o.add("result", gson.toJsonTree(result == REFUSED ? null : result));
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Stores the first file part of a multipart/form-data body under a new name with the same extension. */
    private Object upload(String contentType, byte[] body) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return REFUSED;
        }
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote("--" + boundary.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (file.find() && part.endsWith("\r\n")) {
                String fileName = file.group(1);
                int dot = fileName.lastIndexOf('.');
                String name = newId() + (dot < 0 ? "" : fileName.substring(dot));
                byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Files.write(new File(photoDir, name).toPath(), content);
                return name;
            }
        }
        return REFUSED;
    }

    private Object save(Map<String, JsonObject> store, JsonObject record) {
        String id = store.containsKey(s(record, "reportId")) ? s(record, "reportId") : newId();
        record.addProperty("reportId", id);
        record.addProperty("time", now());
        // 病理、影像的检查日期以 data 上传
        if (record.has("data")) {
            record.addProperty("hosptialTime", s(record, "data"));
        }
        store.put(id, record);
        return id;
    }

    private List<JsonObject> list(Map<String, JsonObject> store, String openId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : store.values()) {
            if (s(record, "openId").equals(openId)) {
                list.add(obj("reportId", s(record, "reportId"), "time", s(record, "time"),
                        "photoNames", s(record, "photoNames")));
            }
        }
        return list;
    }

    /** updateDifferentReportModel, uploadConclusionData: the section is analysed with these photos. */
    private Object analyse(JsonObject b) {
        Report r = reports.get(s(b, "userID"));
        String section = s(b, "photoType");
        if (r == null || !Arrays.asList(SECTIONS).contains(section)) {
            return REFUSED;
        }
        String photos = String.join(";", names(s(b, "photoName")));
        JsonObject frame;
        if (section.equals("essential_information")) {
            frame = blank("photoName", first(photos), "name", "sex", "age", "reportTime", "hospitalName");
        } else if (section.equals("conclusion")) {
            frame = blank("photoName", first(photos), "conclusion", "suggest");
        } else if (section.equals("general_inspection")) {
            frame = sheet(photos, "一般检查");
        } else if (section.equals("inspection_item")) {
            frame = sheet(photos, LAB);
        } else if (section.equals("ray")) {
            frame = sheet(photos, "影像检查");
        } else {
            frame = sheet(photos, "其他检查");
        }
        r.photos.put(section, photos);
        r.data.put(section, frame);
        return frame;
    }

    /** A ReportAnalysisBean result: the dictionary items of each category with empty results. */
    private static JsonObject sheet(String photoNames, String... categories) {
        JsonArray physicalList = new JsonArray();
        for (String category : categories) {
            JsonArray dealDate = new JsonArray();
            for (String[] item : ITEMS) {
                if (item[0].equals(category)) {
                    dealDate.add(obj("name", item[1], "result", "", "unit", item[3], "ranges", item[2],
                            "type", category));
                }
            }
            JsonObject group = obj("physicalTyep", category);
            group.add("dealDate", dealDate);
            physicalList.add(group);
        }
        JsonObject result = obj("hosptial", "", "hospTime", "", "photoNames", photoNames);
        result.add("physicalList", physicalList);
        return result;
    }

    private static JsonObject blank(String photoKey, String photos, String... keys) {
        JsonObject o = obj(photoKey, photos);
        for (String key : keys) {
            o.addProperty(key, "");
        }
        return o;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** The string value of key, "" when missing or null. */
    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static List<String> names(String photoNames) {
        List<String> names = new ArrayList<>();
        for (String name : photoNames.split(";")) {
            if (!name.trim().isEmpty()) {
                names.add(name.trim());
            }
        }
        return names;
    }

    private static String first(String photoNames) {
        return photoNames.contains(";") ? photoNames.substring(0, photoNames.indexOf(';')) : photoNames;
    }

    private static Object orRefused(Object result) {
        return result == null ? REFUSED : result;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
