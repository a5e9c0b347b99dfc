/*
 * Stand-in for the cocos2d-x engine's native library (libcocos2dcpp), which is not rebuilt here.
 * It implements only the natives that the Java side calls, and reports each call with its
 * arguments through android.util.Log under the tag "engine", e.g. "WebOvered(abc, null)", so that
 * a run or a test can read what the engine received.
 */
#include <jni.h>
#include <stdio.h>

#define TAG "engine"

static void report ( JNIEnv *env, const char *text )
{
	jclass log = (*env)->FindClass( env, "android/util/Log" );
	jmethodID info = (*env)->GetStaticMethodID( env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I" );
	jstring tag = (*env)->NewStringUTF( env, TAG );
	jstring msg = (*env)->NewStringUTF( env, text );
	(*env)->CallStaticIntMethod( env, log, info, tag, msg );
	(*env)->DeleteLocalRef( env, msg );
	(*env)->DeleteLocalRef( env, tag );
	(*env)->DeleteLocalRef( env, log );
}

/* Copies a Java string, or "null", into buf. */
static const char *text ( JNIEnv *env, jstring s, char *buf, size_t size )
{
	if ( s == NULL ) {
		return "null";
	}
	const char *chars = (*env)->GetStringUTFChars( env, s, NULL );
	snprintf( buf, size, "%s", chars );
	(*env)->ReleaseStringUTFChars( env, s, chars );
	return buf;
}

JNIEXPORT jint JNICALL Java_com_welbezo_game_NativeFunTransferStation_closeClient ( JNIEnv *env, jclass cls )
{
	report( env, "closeClient()" );
	return 0;
}

JNIEXPORT jint JNICALL Java_com_welbezo_game_NativeFunTransferStation_MovieOvered ( JNIEnv *env, jclass cls, jobject bSkiped )
{
	const char *value = "null";
	if ( bSkiped != NULL ) {
		jclass type = (*env)->GetObjectClass( env, bSkiped );
		jmethodID booleanValue = (*env)->GetMethodID( env, type, "booleanValue", "()Z" );
		value = (*env)->CallBooleanMethod( env, bSkiped, booleanValue ) ? "true" : "false";
	}
	char msg[64];
	snprintf( msg, sizeof msg, "MovieOvered(%s)", value );
	report( env, msg );
	return 0;
}

JNIEXPORT jint JNICALL Java_com_welbezo_game_NativeFunTransferStation_WebOvered ( JNIEnv *env, jclass cls, jstring url, jstring result )
{
	char first[1024], second[1024], msg[2100];
	snprintf( msg, sizeof msg, "WebOvered(%s, %s)", text( env, url, first, sizeof first ), text( env, result, second, sizeof second ) );
	report( env, msg );
	return 0;
}

JNIEXPORT void JNICALL Java_com_welbezo_game_NativeFunTransferStation_dialogButtonClicked ( JNIEnv *env, jclass cls, jint buttonIndex )
{
	char msg[64];
	snprintf( msg, sizeof msg, "dialogButtonClicked(%d)", (int) buttonIndex );
	report( env, msg );
}

JNIEXPORT void JNICALL Java_com_welbezo_game_NativeFunTransferStation_dialogDismissCallback ( JNIEnv *env, jclass cls )
{
	report( env, "dialogDismissCallback()" );
}

JNIEXPORT jint JNICALL Java_com_welbezo_game_SDKLoginNativeFunTransferStation_SDKLoginFinishPay ( JNIEnv *env, jclass cls, jint payResult, jstring message )
{
	char buf[1024], msg[1100];
	snprintf( msg, sizeof msg, "SDKLoginFinishPay(%d, %s)", (int) payResult, text( env, message, buf, sizeof buf ) );
	report( env, msg );
	return 0;
}
