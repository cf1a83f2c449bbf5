/*
 * The native requests of com.brabetor.api.Api: each makes one HTTP GET to the panel, whose address
 * the environment variable PANEL_URL gives, sends the caller's token as a bearer Authorization
 * header, and returns a new com.brabetor.api.HttpResponse(status, body), or NULL when no response
 * came back.
 */
#include <jni.h>
#include <curl/curl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    char *data;
    size_t size;
} buffer;

static size_t collect(char *chunk, size_t size, size_t count, void *userdata) {
    buffer *body = userdata;
    size_t length = size * count;
    char *grown = realloc(body->data, body->size + length);
    if (grown == NULL) {
        return 0;
    }
    memcpy(grown + body->size, chunk, length);
    body->data = grown;
    body->size += length;
    return length;
}

static const char *panel_url(void) {
    const char *url = getenv("PANEL_URL");
    return url == NULL ? "" : url;
}

/* The body's bytes decoded as UTF-8 into a Java String. */
static jstring utf8_string(JNIEnv *env, const char *data, size_t size) {
    jbyteArray bytes = (*env)->NewByteArray(env, (jsize) size);
    (*env)->SetByteArrayRegion(env, bytes, 0, (jsize) size, (const jbyte *) data);
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
    return (*env)->NewObject(env, string_class, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

/* GETs path (with its query) from the panel. */
static jobject request(JNIEnv *env, jstring auth, const char *path) {
    const char *base = panel_url();
    int base_length = (int) strlen(base);
    if (base_length > 0 && base[base_length - 1] == '/') {
        base_length--;
    }
    char *url = malloc(base_length + strlen(path) + 1);
    sprintf(url, "%.*s%s", base_length, base, path);
    const char *token = (*env)->GetStringUTFChars(env, auth, NULL);
    char *header = malloc(strlen(token) + 32);
    sprintf(header, "Authorization: Bearer %s", token);
    (*env)->ReleaseStringUTFChars(env, auth, token);

    CURL *curl = curl_easy_init();
    struct curl_slist *headers = curl_slist_append(NULL, header);
    buffer body = {NULL, 0};
    curl_easy_setopt(curl, CURLOPT_URL, url);
    curl_easy_setopt(curl, CURLOPT_HTTPHEADER, headers);
    curl_easy_setopt(curl, CURLOPT_WRITEFUNCTION, collect);
    curl_easy_setopt(curl, CURLOPT_WRITEDATA, &body);
    curl_easy_setopt(curl, CURLOPT_TIMEOUT, 30L);

    jobject response = NULL;
    if (curl_easy_perform(curl) == CURLE_OK) {
        long status = 0;
        curl_easy_getinfo(curl, CURLINFO_RESPONSE_CODE, &status);
        jclass response_class = (*env)->FindClass(env, "com/brabetor/api/HttpResponse");
        jmethodID init = (*env)->GetMethodID(env, response_class, "<init>", "(ILjava/lang/String;)V");
        response = (*env)->NewObject(env, response_class, init, (jint) status, utf8_string(env, body.data, body.size));
    }
    curl_slist_free_all(headers);
    curl_easy_cleanup(curl);
    free(body.data);
    free(header);
    free(url);
    return response;
}

/* The date, percent-encoded for a query. */
static char *escaped(JNIEnv *env, jstring text) {
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    CURL *curl = curl_easy_init();
    char *result = curl_easy_escape(curl, chars, 0);
    curl_easy_cleanup(curl);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    return result;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    curl_global_init(CURL_GLOBAL_DEFAULT);
    return JNI_VERSION_1_6;
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getSportsEvents(JNIEnv *env, jobject api, jstring auth, jstring date) {
    char *day = escaped(env, date);
    char path[256];
    snprintf(path, sizeof path, "/sports/events?date=%s", day);
    curl_free(day);
    return request(env, auth, path);
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getSportsEventsByCategory(JNIEnv *env, jobject api, jstring auth, jstring date, jint category_id) {
    char *day = escaped(env, date);
    char path[256];
    snprintf(path, sizeof path, "/sports/events?date=%s&category_id=%d", day, (int) category_id);
    curl_free(day);
    return request(env, auth, path);
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getSportsSchedule(JNIEnv *env, jobject api, jstring auth) {
    return request(env, auth, "/sports/schedule");
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getSportsScheduleByCategory(JNIEnv *env, jobject api, jstring auth, jint category_id) {
    char path[64];
    snprintf(path, sizeof path, "/sports/schedule?category_id=%d", (int) category_id);
    return request(env, auth, path);
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getSportsCategories(JNIEnv *env, jobject api, jstring auth) {
    return request(env, auth, "/sports/categories");
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getConfig(JNIEnv *env, jobject api, jstring auth) {
    return request(env, auth, "/config");
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getNews(JNIEnv *env, jobject api, jstring auth) {
    return request(env, auth, "/news");
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getApps(JNIEnv *env, jobject api, jstring auth) {
    return request(env, auth, "/apps");
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getVpns(JNIEnv *env, jobject api, jstring auth) {
    return request(env, auth, "/vpns");
}

JNIEXPORT jobject JNICALL Java_com_brabetor_api_Api_getVpnConfig(JNIEnv *env, jobject api, jstring auth, jint id) {
    char path[64];
    snprintf(path, sizeof path, "/vpns/config?id=%d", (int) id);
    return request(env, auth, path);
}

JNIEXPORT jstring JNICALL Java_com_brabetor_api_Api_getUrl(JNIEnv *env, jobject api) {
    return (*env)->NewStringUTF(env, panel_url());
}
