/*
 * Abstract sample source: render passes the buffer to fillSamples while active is true, and
 * otherwise only calls skip with the same length; every new source starts active.
 */
package unnamed;

abstract class AudioSource extends BaseSequence
{

    final void render(int buffer[], int offset, int length)
    {
        if (active)
            fillSamples(buffer, offset, length);
        else
            skip(length);
    }

    abstract void skip(int length);

    protected AudioSource()
    {
        active = true;
    }

    abstract void fillSamples(int buffer[], int offset, int length);

    abstract AudioSource getFirst();

    abstract AudioSource nextSource();

    abstract int getRemaining();

    int computeLevel()
    {
        return 255;
    }

    BaseState buffer;
    AudioSource next4;
    int position;
    volatile boolean active;
}
