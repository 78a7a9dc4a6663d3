// Stand-in for the MTOP gateway SDK's anti-attack (captcha) handler; the stand-in gateway never
// asks for one.
package mtopsdk.mtop.antiattack;

import android.content.Context;

public class AntiAttackHandlerImpl {
    public AntiAttackHandlerImpl(Context context) {
    }
}
