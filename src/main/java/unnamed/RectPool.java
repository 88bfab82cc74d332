/*
 * Keeps 107 preallocated Rectangle objects in a static array and provides updateSetting, which
 * changes Settings.current and passes the change on to other parts of the program. errorPrefix is
 * produced at load by toChars and then decode.
 */
package unnamed;

import java.awt.Rectangle;

final class RectPool {

    static int counter;


    static Rectangle[] rectangles = new Rectangle[107];
    private static final String errorPrefix = decode(toChars(""));


    static {
        try {
            for (int i = 0; i < 107; ++i) {
                rectangles[i] = new Rectangle();
            }
        } catch (RuntimeException e) {
            throw e;
        }
    }

    /**
     * Only the counter changes when AccessCheck refuses. client.statusMessage is cleared only when
     * newValue differs from Settings.current times -253326709; then newValue * multiplier is
     * stored, a packet is sent and a refresh follows. Failures are rethrown wrapped, with both
     * arguments in the message.
     */
    static final void updateSetting(int newValue, int multiplier) {
        int[] constants = Constants.values;
        try {
            ++counter;
            if (!AccessCheck.isAllowed((byte) 1)) {
                return;
            }


            if (newValue != (Settings.current * -253326709)) {
                client.statusMessage = "";
            }

            Settings.current = newValue * multiplier;
            PacketSender.send(constants[258], ScreenState.current);
            Util.refresh(multiplier ^ 0x4a9628cf, 4);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, errorPrefix + newValue + (char) constants[5] + multiplier + (char) constants[6]);
        }
    }


    private static char[] toChars(String str) {

        char[] chArray = str.toCharArray();

        if (chArray.length == 1) {
            chArray[0] = (char) (89 ^ chArray[0]);
        }

        return chArray;
    }

    /**
     * XORs each char in place with a key chosen by index modulo 5 and returns the interned string.
     */
    private static String decode(char[] chArray) {

        int length = chArray.length;

        for (int i = 0; i < length; ++i) {
            char characterInArr = chArray[i];
            int key;

            switch (i % 5) {
                case 0:
                    key = 50;
                    break;

                case 1:
                    key = 99;
                    break;

                case 2:
                    key = 65;
                    break;

                case 3:
                    key = 76;
                    break;

                default:
                    key = 89;
            }

            chArray[i] = (char) (characterInArr ^ key);
        }

        return (new String(chArray)).intern();
    }
}
