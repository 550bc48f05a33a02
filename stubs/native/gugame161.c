/* Stand-in for the gugame SDK's native library libgugame161.so: empty, so that
 * StartApplication's System.loadLibrary("gugame161") loads. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
