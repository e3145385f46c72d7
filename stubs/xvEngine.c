/*
 * Stand-in for the native game engine and renderer xvEngine, which is not rebuilt here.
 * It implements only the native methods of com.ZalsaLor.libs.xvEngineGameLib that the Java code
 * calls, draws nothing, and writes each call as one line, its name then its arguments, appended to
 * the file named by the environment variable XVENGINE_LOG, else to stdout.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void xvEngineLog(const char *format, ...) {
	const char *log_path = getenv("XVENGINE_LOG");
	FILE *log_file = log_path ? fopen(log_path, "a") : stdout;
	if(!log_file)
		return;
	va_list args;
	va_start(args, format);
	vfprintf(log_file, format, args);
	va_end(args);
	fputc('\n', log_file);
	if(log_file == stdout)
		fflush(stdout);
	else
		fclose(log_file);
}

static void xvEngineLogString(JNIEnv *env, const char *name, jstring value) {
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	xvEngineLog("%s %s", name, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
}

#define XVENGINE_METHOD(name) JNIEXPORT void JNICALL Java_com_ZalsaLor_libs_xvEngineGameLib_##name

XVENGINE_METHOD(nativeSetApplicationPath)(JNIEnv *env, jclass cls, jstring apk_path) { xvEngineLogString(env, "nativeSetApplicationPath", apk_path); }
XVENGINE_METHOD(nativeSetCurrentLocale)(JNIEnv *env, jclass cls, jstring locale) { xvEngineLogString(env, "nativeSetCurrentLocale", locale); }
XVENGINE_METHOD(nativeSetPlayerName)(JNIEnv *env, jclass cls, jstring name) { xvEngineLogString(env, "nativeSetPlayerName", name); }

XVENGINE_METHOD(nativeInit)(JNIEnv *env, jclass cls) { xvEngineLog("nativeInit"); }
XVENGINE_METHOD(nativeResize)(JNIEnv *env, jclass cls, jint w, jint h) { xvEngineLog("nativeResize %d %d", w, h); }
XVENGINE_METHOD(nativeRender)(JNIEnv *env, jclass cls) { xvEngineLog("nativeRender"); }
XVENGINE_METHOD(nativePause)(JNIEnv *env, jclass cls) { xvEngineLog("nativePause"); }
XVENGINE_METHOD(nativeResume)(JNIEnv *env, jclass cls) { xvEngineLog("nativeResume"); }

XVENGINE_METHOD(nativeSetTouchBegin)(JNIEnv *env, jclass cls, jfloat _cx, jfloat _cy) { xvEngineLog("nativeSetTouchBegin %g %g", _cx, _cy); }
XVENGINE_METHOD(nativeSetTouchMove)(JNIEnv *env, jclass cls, jfloat _cx, jfloat _cy) { xvEngineLog("nativeSetTouchMove %g %g", _cx, _cy); }
XVENGINE_METHOD(nativeSetTouchEnd)(JNIEnv *env, jclass cls, jfloat _cx, jfloat _cy) { xvEngineLog("nativeSetTouchEnd %g %g", _cx, _cy); }
