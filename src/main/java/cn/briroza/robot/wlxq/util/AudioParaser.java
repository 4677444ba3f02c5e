/*
 * Converts ListBean records into Audio objects, singly or as a list, copying getFid(), getC() and
 * getN() into the audio id, play count and title.
 */
package cn.briroza.robot.wlxq.util;

import cn.briroza.robot.wlxq.dao.ListBean;

import com.altemex.kar.audio.bean.Audio;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 实体bean 转 Audio
 */

public class AudioParaser {

    /**
     * The private constructor leaves only the static methods for use.
     */
    private AudioParaser() {

    }

    public static Audio transpformToAudio(ListBean listBean) {
        if (listBean == null) {
            // A null bean throws at once instead of yielding an empty Audio.
            throw new NullPointerException("list bean can't be null !");
        }
        Audio audio = new Audio();
        audio.setAudioId(listBean.getFid());
        audio.setPlayTimes(listBean.getC());
        audio.setTitle(listBean.getN());

        return audio;
    }


    public static ArrayList<Audio> transpformToAudioList(List<ListBean> listBeans) {
        if (listBeans == null) {
            // A null list throws at once instead of yielding an empty result.
            throw new NullPointerException("list bean can't be null !");
        }

        ArrayList<Audio> audioList = new ArrayList<>();
        // The output keeps the input's order and size, one Audio per bean.
        for (int i = 0; i < listBeans.size(); i++) {
            Audio audio = new Audio();
            ListBean listBean = listBeans.get(i);
            audio.setAudioId(listBean.getFid());
            audio.setPlayTimes(listBean.getC());
            audio.setTitle(listBean.getN());

            audioList.add(audio);
        }

        return audioList;
    }


}
