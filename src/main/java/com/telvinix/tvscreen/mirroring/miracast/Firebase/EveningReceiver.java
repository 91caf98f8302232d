package com.telvinix.tvscreen.mirroring.miracast.Firebase;

import com.telvinix.tvscreen.mirroring.miracast.Utils.Constant;

/**
 * Daily 18:00 reminder set by StartActivity: the morning reminder with the evening message.
 */
public class EveningReceiver extends MorningReceiver {
    @Override
    protected String GetMessage() {
        return Constant.fire_base_evening_message;
    }
}
