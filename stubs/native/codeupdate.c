/* Stand-in for the native game engine's code and media update client, libCodeUpdate.so
 * (natives of shell.jni.UpdateCodeJava2C), and for the engine's memory: every call into the
 * engine stand-in is recorded under its name with its arguments, and stubs.engine.Engine reads
 * them back. Update checks answer from the system property engine.update (no update by
 * default); a code update "downloads" a zip holding this stand-in's libInterfaceJava2C.so. */
#define _GNU_SOURCE
#include "engine.h"
#include <dlfcn.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CALLS 200
static struct { char name[48]; char *value; int count; } calls[MAX_CALLS];
static int ncalls;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int downloaded, download_size;

static int find(const char *name) {
  int i;
  for (i = 0; i < ncalls && strcmp(calls[i].name, name); i++) {}
  return i;
}

void engine_put(const char *name, const char *fmt, ...) {
  char buf[8192];
  va_list ap;
  va_start(ap, fmt);
  vsnprintf(buf, sizeof buf, fmt, ap);
  va_end(ap);
  pthread_mutex_lock(&lock);
  int i = find(name);
  if (i == ncalls && ncalls < MAX_CALLS) {
    snprintf(calls[i].name, sizeof calls[i].name, "%s", name);
    ncalls++;
  }
  if (i < ncalls) {
    free(calls[i].value);
    calls[i].value = strdup(buf);
    calls[i].count++;
  }
  pthread_mutex_unlock(&lock);
}

int engine_count(const char *name) {
  pthread_mutex_lock(&lock);
  int i = find(name), n = i < ncalls ? calls[i].count : 0;
  pthread_mutex_unlock(&lock);
  return n;
}

char *engine_str(JNIEnv *env, jstring s) {
  if (s == NULL) return strdup("");
  const char *c = (*env)->GetStringUTFChars(env, s, NULL);
  char *copy = strdup(c);
  (*env)->ReleaseStringUTFChars(env, s, c);
  return copy;
}

int engine_update_is(JNIEnv *env, const char *value) {
  jclass sys = (*env)->FindClass(env, "java/lang/System");
  jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
  jstring v = (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "engine.update"), (*env)->NewStringUTF(env, "none"));
  char *s = engine_str(env, v);
  int is = strcmp(s, value) == 0;
  free(s);
  return is;
}

int engine_write_file(const char *path, const char *text) {
  FILE *f = fopen(path, "wb");
  if (!f) return RESULT_FAILURE;
  fputs(text, f);
  fclose(f);
  return RESULT_SUCCESS;
}

/* ---- stubs.engine.Engine: the host's view of the stand-in ---- */
JNIEXPORT jstring JNICALL Java_stubs_engine_Engine_get(JNIEnv *env, jclass c, jstring name) {
  char *n = engine_str(env, name);
  pthread_mutex_lock(&lock);
  int i = find(n);
  jstring v = i < ncalls ? (*env)->NewStringUTF(env, calls[i].value) : NULL;
  pthread_mutex_unlock(&lock);
  free(n);
  return v;
}

JNIEXPORT jint JNICALL Java_stubs_engine_Engine_count(JNIEnv *env, jclass c, jstring name) {
  char *n = engine_str(env, name);
  int count = engine_count(n);
  free(n);
  return count;
}

JNIEXPORT void JNICALL Java_stubs_engine_Engine_reset(JNIEnv *env, jclass c) {
  pthread_mutex_lock(&lock);
  for (int i = 0; i < ncalls; i++) free(calls[i].value);
  memset(calls, 0, sizeof calls);
  ncalls = 0;
  pthread_mutex_unlock(&lock);
}

/* ---- shell.jni.UpdateCodeJava2C ---- */
#define F(ret, name) JNIEXPORT ret JNICALL Java_shell_jni_UpdateCodeJava2C_##name

F(void, initHttpJava2C)(JNIEnv *env, jclass c, jobject assets) { engine_put("UpdateCode.initHttpJava2C", ""); }

F(void, setPlatForm)(JNIEnv *env, jclass c, jstring p) {
  char *s = engine_str(env, p);
  engine_put("UpdateCode.setPlatForm", "%s", s);
  free(s);
}

F(jint, checkVersion)(JNIEnv *env, jclass c, jstring res, jstring pkg) {
  if (engine_update_is(env, "failure")) return RESULT_FAILURE;
  return engine_update_is(env, "package") ? UPDATE_PACKAGE : UPDATE_NONE;
}

F(jint, checkCodeVersion)(JNIEnv *env, jclass c) {
  return engine_update_is(env, "code") && !engine_count("UpdateCode.setCodeVersionChange") ? UPDATE_CODE : UPDATE_NONE;
}

F(jstring, getUpdateFileSize)(JNIEnv *env, jclass c, jint type) { return (*env)->NewStringUTF(env, "64KB"); }

/* A zip (stored) holding the libInterfaceJava2C.so that lies beside this library. */
static unsigned crc32_of(const unsigned char *p, long n) {
  unsigned crc = 0xffffffffu;
  while (n-- > 0) {
    crc ^= *p++;
    for (int k = 0; k < 8; k++) crc = (crc >> 1) ^ (0xedb88320u & -(crc & 1));
  }
  return ~crc;
}
static void put16(FILE *f, int v) { fputc(v & 255, f); fputc((v >> 8) & 255, f); }
static void put32(FILE *f, unsigned v) { put16(f, v & 0xffff); put16(f, v >> 16); }

F(jint, downLoadCodePak)(JNIEnv *env, jclass c, jstring path) {
  Dl_info info;
  char lib[4096];
  dladdr((void *) engine_put, &info);
  snprintf(lib, sizeof lib, "%s", info.dli_fname);
  snprintf(strrchr(lib, '/') + 1, sizeof lib - (strrchr(lib, '/') + 1 - lib), "libInterfaceJava2C.so");
  FILE *in = fopen(lib, "rb");
  if (!in) return RESULT_FAILURE;
  fseek(in, 0, SEEK_END);
  long size = ftell(in);
  rewind(in);
  unsigned char *data = malloc(size);
  size = (long) fread(data, 1, size, in);
  fclose(in);
  char *out = engine_str(env, path);
  engine_put("UpdateCode.downLoadCodePak", "%s", out);
  FILE *f = fopen(out, "wb");
  free(out);
  if (!f) { free(data); return RESULT_FAILURE; }
  const char *name = "libInterfaceJava2C.so";
  int nlen = (int) strlen(name);
  unsigned crc = crc32_of(data, size);
  put32(f, 0x04034b50); put16(f, 20); put16(f, 0); put16(f, 0); put16(f, 0); put16(f, 0x21);
  put32(f, crc); put32(f, size); put32(f, size); put16(f, nlen); put16(f, 0);
  fwrite(name, 1, nlen, f);
  fwrite(data, 1, size, f);
  long dir = ftell(f);
  put32(f, 0x02014b50); put16(f, 20); put16(f, 20); put16(f, 0); put16(f, 0); put16(f, 0); put16(f, 0x21);
  put32(f, crc); put32(f, size); put32(f, size); put16(f, nlen); put16(f, 0); put16(f, 0);
  put16(f, 0); put16(f, 0); put32(f, 0); put32(f, 0);
  fwrite(name, 1, nlen, f);
  long end = ftell(f);
  put32(f, 0x06054b50); put16(f, 0); put16(f, 0); put16(f, 1); put16(f, 1);
  put32(f, end - dir); put32(f, dir); put16(f, 0);
  fclose(f);
  free(data);
  download_size = downloaded = (int) size;
  return RESULT_SUCCESS;
}

F(void, setCodeVersionChange)(JNIEnv *env, jclass c) { engine_put("UpdateCode.setCodeVersionChange", ""); }
F(jint, getCurDownLoadSize)(JNIEnv *env, jclass c) { return downloaded; }
F(jint, getDownLoadSize)(JNIEnv *env, jclass c) { return download_size; }
F(jint, getCurDownLoadIndex)(JNIEnv *env, jclass c) { return 1; }

/* Media packs (CDN media builds): the packs are taken as present. */
F(jint, checkPakBag)(JNIEnv *env, jclass c, jstring res, jstring md5a, jstring md5b) { return 0; }
F(jint, validationMedia)(JNIEnv *env, jclass c, jint type, jstring temp, jstring res, jint media) { return 1; }
F(jstring, getBaseVersion)(JNIEnv *env, jclass c, jstring res) { return (*env)->NewStringUTF(env, "1.5.000"); }

static jint media(JNIEnv *env, const char *name, jstring path) {
  char *p = engine_str(env, path);
  engine_put(name, "%s", p);
  free(p);
  return RESULT_SUCCESS;
}
F(jint, downLoadMedia1Pak)(JNIEnv *env, jclass c, jint type, jstring path) { return media(env, "UpdateCode.downLoadMedia1Pak", path); }
F(jint, downLoadMedia2Pak)(JNIEnv *env, jclass c, jint type, jstring path) { return media(env, "UpdateCode.downLoadMedia2Pak", path); }
F(jint, downLoadSound)(JNIEnv *env, jclass c, jint type, jstring path) { return media(env, "UpdateCode.downLoadSound", path); }
F(jint, copyMediaPak)(JNIEnv *env, jclass c, jstring temp, jstring res, jint type) { return media(env, "UpdateCode.copyMediaPak", res); }
