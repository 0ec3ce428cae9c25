/* Stand-in for the sound engine's native library AkSoundEnginePlugin (not here): keeps a global
   reference to the AssetManager that the game hands it, as the engine reads its sound banks through it. */
#include <jni.h>

#define SUCCESS 1
#define INVALID_PARAMETER (-1)

static jobject assetManager;

JNIEXPORT jint JNICALL Java_com_weltedex_aksoundengine_SoundBankIOInitalizerJavaClass_NativeSetAssetManager(
        JNIEnv *env, jobject self, jobject in_assetManager)
{
    if (in_assetManager == NULL)
        return INVALID_PARAMETER;
    if (assetManager != NULL)
        (*env)->DeleteGlobalRef(env, assetManager);
    assetManager = (*env)->NewGlobalRef(env, in_assetManager);
    return SUCCESS;
}
