/* Stand-in for the SDK's native signing library libvivo_sdk_wave.so (not available here), loaded by
 * com.evmerel.payment.util.Vw: waveStringNet returns the 32-bit FNV-1a hash of the string's UTF-8 bytes,
 * so equal strings give an equal value. */
#include <jni.h>
#include <stdint.h>

JNIEXPORT jlong JNICALL Java_com_evmerel_payment_util_Vw_waveStringNet(JNIEnv *env, jclass cls, jstring s)
{
	uint32_t h = 2166136261u;
	const char *p;
	const unsigned char *c;

	if (s == NULL)
		return 0;
	p = (*env)->GetStringUTFChars(env, s, NULL);
	if (p == NULL)
		return 0;
	for (c = (const unsigned char *)p; *c; c++) {
		h ^= *c;
		h *= 16777619u;
	}
	(*env)->ReleaseStringUTFChars(env, s, p);
	return (jlong)h;
}
