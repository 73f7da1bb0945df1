/*
 * Stand-in for the native library game (the Cocos2d-x engine with the game's C++ code), which is
 * not to be had. It implements fallMan's three purchase results: each logs the billing index
 * through android.util.Log, tagged with the result's name.
 */
#include <jni.h>

static void logResult(JNIEnv *env, const char *tag, jstring billingIndex)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, tag), billingIndex);
}

JNIEXPORT void JNICALL Java_com_peldara_fallMan_fallMan_paySuccess(JNIEnv *env, jclass cls, jstring billingIndex)
{
	logResult(env, "paySuccess", billingIndex);
}

JNIEXPORT void JNICALL Java_com_peldara_fallMan_fallMan_payFailed(JNIEnv *env, jclass cls, jstring billingIndex)
{
	logResult(env, "payFailed", billingIndex);
}

JNIEXPORT void JNICALL Java_com_peldara_fallMan_fallMan_payCancel(JNIEnv *env, jclass cls, jstring billingIndex)
{
	logResult(env, "payCancel", billingIndex);
}
