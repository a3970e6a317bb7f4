/* Stand-in for the native game engine, libInterfaceJava2C.so: the natives of shell.jni.Java2C,
 * the resource update client shell.jni.UpdateResJava2C and shell.game3d.lib.Game3dRenderer.
 * It draws nothing: it keeps what it is given (see codeupdate.c, stubs.engine.Engine reads it
 * back) and calls back into shell.jni.C2Java where the engine would: its start screen asks for the
 * login, the back key asks for the exit dialog, a sync message request hands its result back. */
#include "engine.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void c2java(JNIEnv *env, const char *method, const char *sig, jstring arg) {
  jclass cls = (*env)->FindClass(env, "shell/jni/C2Java");
  jmethodID m = (*env)->GetStaticMethodID(env, cls, method, sig);
  if (arg) (*env)->CallStaticVoidMethod(env, cls, m, arg);
  else (*env)->CallStaticVoidMethod(env, cls, m);
}

/* ---- shell.jni.Java2C ---- */
#define J(ret, name) JNIEXPORT ret JNICALL Java_shell_jni_Java2C_##name
#define V0(name) J(void, name)(JNIEnv *env, jclass c) { engine_put(#name, ""); }
#define VS(name) J(void, name)(JNIEnv *env, jclass c, jstring a) { char *s = engine_str(env, a); engine_put(#name, "%s", s); free(s); }
#define VI(name) J(void, name)(JNIEnv *env, jclass c, jint a) { engine_put(#name, "%d", a); }
#define VZ(name) J(void, name)(JNIEnv *env, jclass c, jboolean a) { engine_put(#name, "%s", a ? "true" : "false"); }
#define VIS(name) J(void, name)(JNIEnv *env, jclass c, jint a, jstring b) { char *s = engine_str(env, b); engine_put(#name, "%d,%s", a, s); free(s); }
#define VIII(name) J(void, name)(JNIEnv *env, jclass c, jint a, jint b, jint d) { engine_put(#name, "%d,%d,%d", a, b, d); }

J(jboolean, initGame)(JNIEnv *env, jclass c, jstring pkg, jstring res, jstring cache, jint w, jint h, jobject assets) {
  char *p = engine_str(env, pkg), *r = engine_str(env, res), *k = engine_str(env, cache);
  engine_put("initGame", "%s,%s,%s,%d,%d", p, r, k, w, h);
  free(p); free(r); free(k);
  return JNI_TRUE;
}

J(void, keycodeBack)(JNIEnv *env, jclass c) {
  engine_put("keycodeBack", "");
  c2java(env, "systemKeycodeBace", "()V", NULL);
}

J(void, JCPthreadDownMessage)(JNIEnv *env, jclass c, jstring url) {
  char *u = engine_str(env, url);
  engine_put("JCPthreadDownMessage", "%s", u);
  free(u);
  c2java(env, "SetBackResult", "(Ljava/lang/String;)V", url);
}

J(void, resetWindow)(JNIEnv *env, jclass c, jint w, jint h) { engine_put("resetWindow", "%d,%d", w, h); }

J(jstring, getOpentionText)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }

J(void, setRecordParam)(JNIEnv *env, jclass c, jstring url, jint length, jstring text) {
  char *u = engine_str(env, url), *t = engine_str(env, text);
  engine_put("setRecordParam", "%s,%d,%s", u, length, t);
  free(u); free(t);
}

J(void, setScreenShotLink)(JNIEnv *env, jclass c, jstring path, jstring type) {
  char *p = engine_str(env, path), *t = engine_str(env, type);
  engine_put("setScreenShotLink", "%s,%s", p, t);
  free(p); free(t);
}

/* Each frame; the game's start screen asks for the login while the shell wants a pop-up login
   and no one is logged in, again after each account change. */
J(void, tick)(JNIEnv *env, jclass c) {
  engine_put("tick", "");
  if (engine_count("popupLogin") > engine_count("accountChange")) return;
  jclass cls = (*env)->FindClass(env, "shell/jni/C2Java");
  jboolean popup = (*env)->CallStaticBooleanMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "IsUsePopUpLogin", "()Z"));
  jboolean logged = (*env)->CallStaticBooleanMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "IsLoginSuccess", "()Z"));
  if (popup && !logged) {
    engine_put("popupLogin", "0");
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "popupLogin", "(I)V"), 0);
  }
}

V0(onGamePause) V0(onGameResume) V0(onDestory) V0(accountChange)
V0(pauseBackGroundMusic) V0(resumeBackGroundMusic) V0(StopMovie) V0(GetRoleMsg)
V0(setRecordDownLoadState) V0(soundRecordingStop) V0(soundRecordingPlayStart)
VIII(touchBegin) VIII(touchMove) VIII(touchEnd)
VZ(setNewVersion) VZ(setEditTextShow)
VS(SendService) VS(SendEventFireLuaEx) VS(sendMsgToClient) VS(setAccountString) VS(setPlatformChannel)
VS(setLoginMac) VS(setMyFbId) VS(setFbFriendList) VS(setDeviceMsg) VS(setEditTextResult)
VI(setRecordErrorCode) VI(setAppStoreComment) VI(setBatteryLevel)
VIS(setGirlInfo) VIS(sendShowRoomsData)

/* ---- shell.jni.UpdateResJava2C ---- */
#define R(ret, name) JNIEXPORT ret JNICALL Java_shell_jni_UpdateResJava2C_##name

static char res_path[4096];
static int downloaded, download_size, validating;

/* The version in <res>/resVersion.xml, e.g. 1.5.003; an update brings the next one. */
static void cur_version(char *out, size_t n) {
  char file[4200], buf[256] = "";
  snprintf(file, sizeof file, "%sresVersion.xml", res_path);
  FILE *f = fopen(file, "r");
  if (f) { buf[fread(buf, 1, sizeof buf - 1, f)] = 0; fclose(f); }
  char *v = strstr(buf, "<version>");
  snprintf(out, n, "%s", v ? v + 9 : "0.0.000");
  if (strchr(out, '<')) *strchr(out, '<') = 0;
}

static void up_version(char *out, size_t n) {
  char cur[128];
  cur_version(cur, sizeof cur);
  char *dot = strrchr(cur, '.');
  int patch = dot ? atoi(dot + 1) : 0;
  if (dot) dot[1] = 0;
  snprintf(out, n, "%s%03d", dot ? cur : "", patch + 1);
}

R(void, initHttpJava2C)(JNIEnv *env, jclass c, jobject assets) { engine_put("UpdateRes.initHttpJava2C", ""); }

R(void, setPlatForm)(JNIEnv *env, jclass c, jstring p) {
  char *s = engine_str(env, p);
  engine_put("UpdateRes.setPlatForm", "%s", s);
  free(s);
}

R(jint, checkVersion)(JNIEnv *env, jclass c, jstring res, jstring pkg) {
  char *r = engine_str(env, res);
  snprintf(res_path, sizeof res_path, "%s", r);
  free(r);
  if (engine_update_is(env, "failure")) return RESULT_FAILURE;
  if (engine_update_is(env, "package")) return UPDATE_PACKAGE;
  if (engine_count("UpdateRes.updateResPak") || engine_count("UpdateRes.updateCrossResPak")) return UPDATE_NONE;
  if (engine_update_is(env, "resource")) return UPDATE_RESOURCE;
  if (engine_update_is(env, "cross")) return UPDATE_CROSS_RES;
  if (engine_update_is(env, "cross_normal")) return UPDATE_CROSS_AND_NOMAL_RES;
  return UPDATE_NONE;
}

R(jstring, getUpdateFileSize)(JNIEnv *env, jclass c, jint type) { return (*env)->NewStringUTF(env, "64KB"); }

R(jstring, getCurVersion)(JNIEnv *env, jclass c, jstring res) {
  char v[128];
  cur_version(v, sizeof v);
  return (*env)->NewStringUTF(env, v);
}

R(jstring, getUpVersion)(JNIEnv *env, jclass c) {
  char v[128];
  up_version(v, sizeof v);
  return (*env)->NewStringUTF(env, v);
}

R(jint, getCurDownLoadSize)(JNIEnv *env, jclass c) { return downloaded; }
R(jint, getDownLoadSize)(JNIEnv *env, jclass c) { return download_size; }
R(jboolean, getIsValidation)(JNIEnv *env, jclass c) { return validating ? JNI_TRUE : JNI_FALSE; }

/* Brings <res>/resVersion.xml to the next version. */
static jint update(const char *name) {
  char v[128], xml[256], file[4200];
  up_version(v, sizeof v);
  download_size = 64 * 1024;
  downloaded = download_size;
  validating = 1;
  snprintf(xml, sizeof xml, "<resVersion><version>%s</version></resVersion>\n", v);
  snprintf(file, sizeof file, "%sresVersion.xml", res_path);
  engine_put(name, "%s", v);
  return engine_write_file(file, xml);
}
R(jint, updateResPak)(JNIEnv *env, jclass c) { return update("UpdateRes.updateResPak"); }
R(jint, updateCrossResPak)(JNIEnv *env, jclass c) { return update("UpdateRes.updateCrossResPak"); }

R(jint, downLoadForcePak)(JNIEnv *env, jclass c, jstring pkg, jstring path) {
  char *k = engine_str(env, pkg), *p = engine_str(env, path), text[512];
  snprintf(text, sizeof text, "stand-in package of %s\n", k);
  engine_put("UpdateRes.downLoadForcePak", "%s,%s", k, p);
  jint result = engine_write_file(p, text);
  free(k); free(p);
  return result;
}

R(jboolean, GetIsForceUpdate)(JNIEnv *env, jclass c) { return engine_update_is(env, "package") ? JNI_TRUE : JNI_FALSE; }
R(void, getAnnouncementMsgFunction)(JNIEnv *env, jclass c, jint type) { engine_put("UpdateRes.getAnnouncementMsgFunction", "%d", type); }
R(jstring, getAnnouncementContent)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }
R(void, GetServerXml)(JNIEnv *env, jclass c, jint type) { engine_put("UpdateRes.GetServerXml", "%d", type); }
R(void, getServerXml)(JNIEnv *env, jclass c) { engine_put("UpdateRes.getServerXml", ""); }
R(jint, selectServerCompareVersion)(JNIEnv *env, jclass c) { return 0; }

/* ---- shell.game3d.lib.Game3dRenderer: the engine's text input ---- */
static char content[4096];

JNIEXPORT void JNICALL Java_shell_game3d_lib_Game3dRenderer_nativeInsertText(JNIEnv *env, jclass c, jstring text) {
  char *t = engine_str(env, text);
  strncat(content, t, sizeof content - strlen(content) - 1);
  free(t);
}

JNIEXPORT void JNICALL Java_shell_game3d_lib_Game3dRenderer_nativeDeleteBackward(JNIEnv *env, jclass c) {
  size_t n = strlen(content);
  while (n > 0 && (content[--n] & 0xC0) == 0x80) {}
  content[n] = 0;
}

JNIEXPORT jstring JNICALL Java_shell_game3d_lib_Game3dRenderer_nativeGetContentText(JNIEnv *env, jclass c) {
  return (*env)->NewStringUTF(env, content);
}
