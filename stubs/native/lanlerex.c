/* Stand-in for the cloud-click native library (lanlerex-lib) that com.lanlerex.LanleRex loads.
   It does plain real work: emulator check, a started flag, and the first non-loopback IPv4 address. */
#include <jni.h>
#include <string.h>
#include <stdio.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <arpa/inet.h>

static int started = 0;

/* 1 when the CPU is an emulated or virtual one (hypervisor flag in /proc/cpuinfo), else 0. */
JNIEXPORT jint JNICALL Java_com_lanlerex_LanleRex_IsEmulator(JNIEnv *env, jclass cls) {
    FILE *f = fopen("/proc/cpuinfo", "r");
    char line[4096];
    int found = 0;
    if (!f) return 0;
    while (fgets(line, sizeof line, f)) {
        if (strstr(line, "hypervisor")) { found = 1; break; }
    }
    fclose(f);
    return found;
}

JNIEXPORT jint JNICALL Java_com_lanlerex_LanleRex_Start(JNIEnv *env, jobject self, jstring config) {
    if (config == NULL) return -1;
    started = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_lanlerex_LanleRex_Stop(JNIEnv *env, jobject self) {
    int was = started;
    started = 0;
    return was ? 0 : -1;
}

/* Starts the session for a user: 0 on success, -1 when the key or user name is empty. */
JNIEXPORT jint JNICALL Java_com_lanlerex_LanleRex_UserStart(JNIEnv *env, jobject self, jstring key, jstring user) {
    if (key == NULL || user == NULL) return -1;
    if ((*env)->GetStringUTFLength(env, key) == 0 || (*env)->GetStringUTFLength(env, user) == 0) return -1;
    started = 1;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_lanlerex_LanleRex_GetLocalIp(JNIEnv *env, jobject self) {
    struct ifaddrs *list, *it;
    char ip[INET_ADDRSTRLEN] = "";
    if (getifaddrs(&list) == 0) {
        for (it = list; it; it = it->ifa_next) {
            if (!it->ifa_addr || it->ifa_addr->sa_family != AF_INET) continue;
            struct in_addr a = ((struct sockaddr_in *) it->ifa_addr)->sin_addr;
            if ((ntohl(a.s_addr) >> 24) == 127) continue;
            inet_ntop(AF_INET, &a, ip, sizeof ip);
            break;
        }
        freeifaddrs(list);
    }
    return (*env)->NewStringUTF(env, ip);
}
