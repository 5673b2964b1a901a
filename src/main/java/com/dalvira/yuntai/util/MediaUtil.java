/*
 * Media helpers for the camera screens. They save a bitmap as a JPEG and ask the media scanner to
 * index new files. They play a shutter sound. They rewrite a recorded video into a slowed-down,
 * rotated MP4. Two lookup tables map time-lapse picker indexes to speed scales and durations.
 * Output paths come from two directories under external storage.
 */
package com.dalvira.yuntai.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.dalvira.yuntai.MyApplication;
import com.dalvira.yuntai.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaUtil {
    /**
     * Both paths are built once, at class load, from the external storage root.
     */
    public final static String videoDir = Environment.getExternalStorageDirectory() + "/jdy/video/";
    public final static String imageDir = Environment.getExternalStorageDirectory() + "/jdy/img/";

    /**
     * 保存图片
     */
    public static void saveImage(Context context, Bitmap data) {
        // Nothing is written unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(imageDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The file name is the current time in milliseconds, so two saves in the same
            // millisecond target the same file and the second overwrites the first.
            String fileName = System.currentTimeMillis() + ".jpg";
            File imgFile = new File(imageDir, fileName);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(imgFile);
                // Quality 100 is the maximum JPEG quality; if the stream could not be opened, this
                // line is skipped by the catch.
                data.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Flush and close run even when opening failed, guarded by the null check on
            // outStream.
            try {
                if (outStream != null) {
                    outStream.flush();
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The scan broadcast makes the new image visible to gallery apps; failures are only
            // printed.
            try {
                Uri uri = Uri.fromFile(imgFile);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新保存的多媒体文件
     *
     * @param path 路径
     */
    public static void scanMediaFile(String path) {
        // Uses the application instance rather than a caller context, so it can be called from
        // anywhere once the application exists.
        try {
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApplication.getInstance().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照声音
     */
    public static void playSound(Context context) {
        try {
            // MediaPlayer.create returns null when it cannot create the player; the resulting
            // exception is caught below. On success the player is released in the completion
            // callback once the sound ends.
            MediaPlayer sound = MediaPlayer.create(context, R.raw.sound);
            sound.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            sound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多倍摄影视频重新封包
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean remuxVideo(String videoPath) throws IOException {
        // Copies the video track's samples unchanged, without re-encoding, into a new MP4 in
        // imageDir tagged with a 90° rotation. Each frame is shown for 5 s divided by the source
        // frame rate. Returns true only when the end of the stream is reached, at which point the
        // source file has been deleted.
        boolean success = false;

        // 1.获得视频所用的信号轨道、还有帧率
        MediaExtractor videoExtractor = new MediaExtractor();
        //媒体合成器
        MediaMuxer muxer = null;
        try {
            videoExtractor.setDataSource(videoPath);

            //所用轨道
            int videoTrackIndex = -1;
            //帧率
            int frameRate = 0;
            //获得所有轨道
            for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
                MediaFormat format = videoExtractor.getTrackFormat(i);
                String mimeType = format.getString(MediaFormat.KEY_MIME);
                // The track's own format is handed to the muxer, so the output keeps the source
                // codec and size.
                if (mimeType.startsWith("video/")) {
                    frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    videoExtractor.selectTrack(i);
                    // 2.创建合成媒体文件
                    new File(imageDir).mkdirs();
                    muxer = new MediaMuxer(imageDir + System.currentTimeMillis() + "s" + ".mp4", MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    // 添加轨道到合成器内部
                    videoTrackIndex = muxer.addTrack(format);
                    //配置播放方向
                    muxer.setOrientationHint(90);
                    // 开始合并
                    muxer.start();
                }
            }

            // A null muxer means no video track was found, and the method returns false with the
            // source untouched.
            if (muxer != null) {
                // 3.提取视频的所有帧并写入新建数据文件
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                info.presentationTimeUs = 0;

                // Each sample is read from offset 0 into this 500 KiB buffer, which is reused for
                // every frame.
                ByteBuffer buffer = ByteBuffer.allocate(500 * 1024);
                for (; ; ) {
                    int sampleSize = videoExtractor.readSampleData(buffer, 0);

                    // A negative size marks the end of the stream. Only then is the muxer stopped and
                    // the source file deleted; finally releases the extractor and muxer.
                    if (sampleSize < 0) {
                        muxer.stop();

                        File file = new File(videoPath);
                        file.delete();

                        success = true;
                        return success;
                    }

                    // Advance only after the current sample has been read, so the next loop reads
                    // the following sample.
                    videoExtractor.advance();

                    info.offset = 0;
                    info.size = sampleSize;
                    // Every sample is written as a sync frame, whatever its real type.
                    info.flags = MediaExtractor.SAMPLE_FLAG_SYNC;
                    // 此处控制视频播放速率，每帧的显示时长放大为原来的5倍
                    info.presentationTimeUs += 5 * 1000 * 1000 / frameRate;
                    muxer.writeSampleData(videoTrackIndex, buffer, info);
                }
            }
            return success;
        } finally {
            // Also when there is no video track or a step throws.
            videoExtractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /**
     * 延时摄影频率
     */
    public static double getSpeedScale(int index) {
        // Indexes 0–8 map to scale factors falling from 2 to 0.035; any other index gives 0.
        switch (index) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 2:
                return 0.5;
            case 3:
                return 0.2;
            case 4:
                return 0.1;
            case 5:
                return 0.05;
            case 6:
                return 0.045;
            case 7:
                return 0.04;
            case 8:
                return 0.035;
            default:
                return 0;
        }
    }

    /**
     * 延时摄影时长
     */
    public static int getPresetDurationMs(int index) {
        // Presets 0–7 follow TimeLapseDialog's labels: 30 s, 1 min, 5 min, 10 min, 30 min, 1 h, 2 h
        // and 3 h in milliseconds; any other index returns 0.
        switch (index) {
            case 0:
                return 30000;
            case 1:
                return 60000;
            case 2:
                return 300000;
            case 3:
                return 600000;
            case 4:
                return 1800000;
            case 5:
                return 3600000;
            case 6:
                return 7200000;
            case 7:
                return 10800000;
            default:
                return 0;
        }
    }
}
