/*
 * Dialog for choosing a custom voice clip for one of four sound slots, picked by the voiceMode
 * string. On open it loads the slot's saved path and display name from AppPreferences and, if a
 * path is stored, previews it 400 ms later. The add-voice label opens a ChooseFileDialog, whose
 * VoiceFileSelectListener writes the chosen path and name into curpath and curName. Confirming
 * copies an .mp3 that passes the size check into the app's sound folder, renames it to the slot's
 * fixed file name, saves it, plays it and reports success. Cancelling reports onCancel and closes.
 */
package com.yolanda.cs10.system.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.FileUtils;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.SoundOption;
import com.yolanda.cs10.common.SoundPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class VoiceChooseDialog extends Dialog {
    /**
     * The buttons and label are wired by name to the click methods below through
     * FinalActivity.initInjectedView in the constructor.
     */
    @ViewInject(click = "onClickCancleDialog", id = R.id.negativeButton)
    Button cancleBtn;
    @ViewInject(click = "onClickPositiveDialog", id = R.id.positiveButton)
    Button positiveBtn;
    @ViewInject(click = "onClickAddVoice", id = R.id.addVoiceTv)
    TextView addVoiceTv;
    @ViewInject(id = R.id.dialogtitleTv)
    TextView titleTv;
    /**
     * Request code handed to ChooseFileDialog.
     */
    public static final int FILE_SELECT_CODE = 0;
    Context context;
    /**
     * Player for the slot's voice, used by PlayVoiceTask and PlayVoiceDoneTask. It stays null
     * until a stored path exists or a change is confirmed.
     */
    public SoundPlayer media;
    /**
     * Its key holds the sound file path that SoundPlayer is built with.
     */
    private SoundOption voiceConfig;
    /**
     * Must be set before confirm or cancel, which call it without a null check.
     */
    OnAddVoicePathCallBack voiceCallBack;
    /**
     * Kept so VoiceFileSelectListener can hide the chooser after a pick.
     */
    ChooseFileDialog dialog;
    /**
     * Path of the picked file, set by VoiceFileSelectListener. Until a pick it stays empty, and
     * confirm then reports that no file was chosen.
     */
    String curpath = "";
    /**
     * Display name of the slot's voice: first from preferences, then the picked file's name. It is
     * also used to find the copy in the sound folder.
     */
    String curName = "";
    String voiceMode = "";
    /**
     * Fixed file name, with a leading slash, that the confirmed voice gets for the current slot.
     */
    String reName = "";
    private File newFile;

    public VoiceChooseDialog(Context context, String voiceMode) {
        super(context, R.style.myDialogTheme);
        View root = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sys_custom_voice_dialog, null);
        super.setContentView(root);
        FinalActivity.initInjectedView(this, root);
        ((GradientDrawable)titleTv.getBackground()).setColor(BaseApp.getThemeColor());
        setCanceledOnTouchOutside(false);//设置点击Dialog外部任意区域不关闭Dialog
        this.context = context;
        this.voiceMode = voiceMode;
        voiceConfig = new SoundOption();
        // Each mode reads its own path and name pair. An unmatched mode leaves the key as
        // SoundOption set it and the name empty.
        if (voiceMode.equals("custom_body_voice")) {
            voiceConfig.key = AppPreferences.getCustomBodyVoice();
            curName = AppPreferences.getCustomVoiceBodyName();
        } else if (voiceMode.equals("custom_voice_add")) {
            voiceConfig.key = AppPreferences.getCustomVoiceAdd();
            curName = AppPreferences.getCustomVoiceAddName();
        } else if (voiceMode.equals("custom_voice_reduce")) {
            voiceConfig.key = AppPreferences.getCustomVoiceReduce();
            curName = AppPreferences.getCustomVoiceReduceName();
        } else if (voiceMode.equals("custom_voice_stable")) {
            voiceConfig.key = AppPreferences.getCustomVoiceStable();
            curName = AppPreferences.getCustomVoiceStableName();
        }
        // Previewing needs a stored path; PlayVoiceTask runs 400 ms after construction on the
        // constructing thread's looper.
        if (!voiceConfig.key.equals("")) {
            media = new SoundPlayer(getContext(), voiceConfig);
            new Handler().postDelayed(new PlayVoiceTask(this), 400);
        }
        addVoiceTv.setText(curName);
    }

    public void onClickAddVoice(View view) {
        showFileDialog();
    }

	public void onClickPositiveDialog(View v) {
        String cusPath = "/sound";
        // The target folder is the files dir plus "sound", since substring(1) drops the slash; for
        // example, /x/files gives /x/files/sound. The folder is created if missing.
        String path = BaseApp.getInstance().getFilesDir().getPath();
        StringBuffer sqlPathBuf = new StringBuffer(path).append("/").append(cusPath.substring(1));
        File dstFileLast = new File(sqlPathBuf.toString());
        if (!dstFileLast.exists()) {
            dstFileLast.mkdirs();
        }
        File file = new File(curpath);
        // The checks run in order: a file must be picked, be a regular file, have an .mp3 name and
        // pass the size limit. Each failure shows a toast and stops.
        if (!file.exists()) {
            ToastUtils.showToast("您还没有选择文件");
        } else {
            if (!file.isFile()) {
                ToastUtils.showToast("您选择的不是一个文件");
            } else {
                if (curName.endsWith(".mp3") && !curName.endsWith(".ogg")) {
                    double filesize = FileUtils.getFileSize(curpath);
                    // getFileSize divided by 1024 must stay below 100: 102399 gives 99.99 and
                    // passes, while 102400 gives 100 and is rejected.
                    if (filesize / 1024 >= 100) {
                        ToastUtils.showToast("您选择的音频文件大小不能大于100kb");
                    } else {
                        try {
                            // A failed copy is only printed; the steps below still run.
                            FileUtils.copyRecursively(file, dstFileLast);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each slot writes to its own fixed name, and the preferences and key
                        // change only when replaceWithCopy returns true. For example, picking
                        // song.mp3 for custom_voice_add moves sound/song.mp3 to
                        // sound/normal_add.mp3 and saves that path with the name song.mp3.
                        if (voiceMode.equals("custom_body_voice")) {
                            reName = "/custom_body.mp3";
                            newFile = new File(dstFileLast.getPath() + reName);
                            if (replaceWithCopy(new File(dstFileLast.getPath() + "/" + curName), newFile)) {
                                AppPreferences.saveCustomBodyVoice(newFile.getPath(), curName);
                                voiceConfig.key = newFile.getPath();
                                AppPreferences.commitEdits();
                            }
                        } else if (voiceMode.equals("custom_voice_add")) {
                            reName = "/normal_add.mp3";
                            newFile = new File(dstFileLast.getPath() + reName);
                            if (replaceWithCopy(new File(dstFileLast.getPath() + "/" + curName), newFile)) {
                                AppPreferences.saveCustomVoiceAdd(newFile.getPath(), curName);
                                voiceConfig.key = newFile.getPath();
                                AppPreferences.commitEdits();
                            }
                        } else if (voiceMode.equals("custom_voice_reduce")) {
                            reName = "/normal_reduce.mp3";
                            newFile = new File(dstFileLast.getPath() + reName);
                            if (replaceWithCopy(new File(dstFileLast.getPath() + "/" + curName), newFile)) {
                                AppPreferences.saveCustomVoiceReduce(newFile.getPath(), curName);
                                voiceConfig.key = newFile.getPath();
                                AppPreferences.commitEdits();
                            }
                        } else if (voiceMode.equals("custom_voice_stable")) {
                            reName = "/normal_stable.mp3";
                            newFile = new File(dstFileLast.getPath() + reName);
                            if (replaceWithCopy(new File(dstFileLast.getPath() + "/" + curName), newFile)) {
                                AppPreferences.saveCustomVoiceStable(newFile.getPath(), curName);
                                voiceConfig.key = newFile.getPath();
                                AppPreferences.commitEdits();
                            }
                        }
                        // The player is built even when the rename failed; in that case the key
                        // still points at the previous voice.
                        media = new SoundPlayer(getContext(), voiceConfig);
                        // PlayVoiceDoneTask plays, calls success and dismisses after 400 ms, so
                        // the dialog stays open until then.
                        new Handler().postDelayed(new PlayVoiceDoneTask(this), 400);
                    }
                } else {
                    ToastUtils.showToast("您选中的文件不符合播放要求");
                }
            }
        }
    }

    /**
     * Moves the copied voice onto its fixed name, replacing the voice kept there before; a copy
     * that already has the fixed name is left as it is.
     */
    private static boolean replaceWithCopy(File copy, File target) {
        // Deleting the old target frees the fixed name for the move. The delete is skipped when
        // the copy already has that name, since they are then the same file, and when no copy
        // exists to take its place.
        if (!target.getName().equals(copy.getName()) && copy.exists()) {
            target.delete();
        }
        // This boolean decides whether callers save the new path.
        return FileUtils.moveIfTargetAbsent(copy, target);
    }

    public void onClickCancleDialog(View view) {
        // The callback hears of the cancel before the dialog closes.
        voiceCallBack.onCancel();
        this.dismiss();
    }

    public void setVoiceCallBack(OnAddVoicePathCallBack voiceCallBack) {
        this.voiceCallBack = voiceCallBack;
    }

    public void showFileDialog() {
        // Icons for the chooser, keyed by a root path, the parent and folder entries, the mp3
        // extension and an empty key.
        Map<String, Integer> images = new HashMap<String, Integer>();
        images.put("/mnt/sdcard", R.drawable.filedialog_root);
        images.put("..", R.drawable.filedialog_folder_up);
        images.put(".", R.drawable.filedialog_folder);
        images.put("mp3", R.drawable.filedialog_wavfile);
        images.put("", R.drawable.filedialog_root);
        // A new chooser is built on each tap; its result goes to VoiceFileSelectListener, which
        // updates curpath, curName and the label.
        dialog = new ChooseFileDialog(context, images, FILE_SELECT_CODE, "", new VoiceFileSelectListener(this));
        dialog.show();
    }

    public interface OnAddVoicePathCallBack {
    	void success();
    	void onCancel();
    }
}
