// Stand-in for the native tracker library "track" that com.dalvira.yuntai.process.trackclass loads;
// the original is served nowhere. It hands the tracking to OpenCV's cv::TrackerMIL (Debian's
// libopencv-video-dev). Frames are width x height NV21 preview bytes; the argument after the handle
// is the colour format, which the caller always passes as 0 (NV21). TrackerMIL always reports a box,
// so a box whose content no longer looks like the selected target (normalised correlation under 0.5)
// is reported as lost.
#include <jni.h>
#include <opencv2/imgproc.hpp>
#include <opencv2/video/tracking.hpp>

struct Tracker {
    cv::Ptr<cv::TrackerMIL> mil;
    cv::Mat target;
};

static bool looksLikeTarget(const Tracker *tracker, const cv::Mat &bgr, const cv::Rect &rect) {
    cv::Rect inside = rect & cv::Rect(0, 0, bgr.cols, bgr.rows);
    if (inside.area() == 0) {
        return false;
    }
    cv::Mat patch, score;
    cv::resize(bgr(inside), patch, tracker->target.size());
    cv::matchTemplate(patch, tracker->target, score, cv::TM_CCOEFF_NORMED);
    return score.at<float>(0, 0) >= 0.5f;
}

static cv::Mat toBgr(JNIEnv *env, jint width, jint height, jbyteArray frame) {
    jbyte *bytes = env->GetByteArrayElements(frame, nullptr);
    cv::Mat nv21(height * 3 / 2, width, CV_8UC1, bytes);
    cv::Mat bgr;
    cv::cvtColor(nv21, bgr, cv::COLOR_YUV2BGR_NV21);
    env->ReleaseByteArrayElements(frame, bytes, JNI_ABORT);
    return bgr;
}

extern "C" JNIEXPORT jlong JNICALL
Java_com_dalvira_yuntai_process_trackclass_JDYTrackerInit(JNIEnv *, jclass) {
    return reinterpret_cast<jlong>(new Tracker());
}

extern "C" JNIEXPORT void JNICALL
Java_com_dalvira_yuntai_process_trackclass_JDYTrackerSelectBox(JNIEnv *env, jclass, jlong handle, jint,
        jint width, jint height, jintArray box, jbyteArray frame) {
    Tracker *tracker = reinterpret_cast<Tracker *>(handle);
    jint b[4];
    env->GetIntArrayRegion(box, 0, 4, b);
    cv::Rect rect = cv::Rect(b[0], b[1], b[2], b[3]) & cv::Rect(0, 0, width, height);
    tracker->mil = cv::TrackerMIL::create();
    if (rect.area() > 0) {
        cv::Mat bgr = toBgr(env, width, height, frame);
        tracker->target = bgr(rect).clone();
        tracker->mil->init(bgr, rect);
    } else {
        tracker->mil.release();
    }
}

extern "C" JNIEXPORT jintArray JNICALL
Java_com_dalvira_yuntai_process_trackclass_JDYTrackerRun(JNIEnv *env, jclass, jlong handle, jint,
        jint width, jint height, jbyteArray frame) {
    Tracker *tracker = reinterpret_cast<Tracker *>(handle);
    jint out[5] = {0, 0, 0, 0, 0};
    cv::Rect rect;
    cv::Mat bgr;
    if (tracker->mil && tracker->mil->update(bgr = toBgr(env, width, height, frame), rect) && looksLikeTarget(tracker, bgr, rect)) {
        out[0] = rect.x;
        out[1] = rect.y;
        out[2] = rect.width;
        out[3] = rect.height;
        out[4] = 1;
    }
    jintArray result = env->NewIntArray(5);
    env->SetIntArrayRegion(result, 0, 5, out);
    return result;
}
