/* Stand-in for the app store's native bsdiff library libBspatchApk.so: empty, so that MdFiveCheckTask's
 * System.loadLibrary("BspatchApk") loads; the patch itself is applied by the Java stand-in BspatchApk. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
