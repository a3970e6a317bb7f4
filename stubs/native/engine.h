/* Stand-in for the native game engine: what its two libraries share (see codeupdate.c). */
#ifndef ENGINE_H
#define ENGINE_H
#include <jni.h>

/* UpdateRelatedEnum type codes */
enum { UPDATE_NONE = 0, UPDATE_RESOURCE = 1, UPDATE_CROSS_RES = 2, UPDATE_CROSS_AND_NOMAL_RES = 3,
       UPDATE_CODE = 4, UPDATE_PACKAGE = 5, RESULT_SUCCESS = 10, RESULT_FAILURE = 11 };

/* Records a call: its arguments, printf-style, are kept under its name and its count grows. */
void engine_put(const char *name, const char *fmt, ...);
int engine_count(const char *name);
/* A copy of a Java string in UTF-8 ("" for null); free() it. */
char *engine_str(JNIEnv *env, jstring s);
/* The system property engine.update: none (default), resource, cross, cross_normal, code,
   package or failure. */
int engine_update_is(JNIEnv *env, const char *value);
/* Writes text to a file; returns RESULT_SUCCESS or RESULT_FAILURE. */
int engine_write_file(const char *path, const char *text);

#endif
