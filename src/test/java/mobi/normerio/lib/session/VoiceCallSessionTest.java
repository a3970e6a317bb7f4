/*
 * Feeds VoiceCallSession.handleAudioPacket hand-built packets and counts played samples with
 * ArcVoiceJobsTest's CountingAudioTrack. Each new frame plays 160 samples, and a repeated sequence
 * plays nothing.
 */
package mobi.normerio.lib.session;

import static org.junit.Assert.assertEquals;

import com.zenviro.arcvoice.client.ArcVoiceJobsTest;

import java.nio.ByteBuffer;

import mobi.normerio.lib.audio.AudioCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ArcVoiceJobsTest.CountingAudioTrack.class)
public class VoiceCallSessionTest {

    @Test
    public void duplicateFramesAreNotPlayedAgainAndSequencesPast32767Play() {
        // Member 5 matches the int written at the start of each packet.
        VoiceCallSession session = new VoiceCallSession(5, "127.0.0.1", 1, false, false);
        session.audioCodec = new AudioCodec();
        session.audioCodec.startAudio();
        // incomingMuted is static, so a value left by another test would carry over.
        VoiceCallSession.incomingMuted = false;
        ArcVoiceJobsTest.CountingAudioTrack.samples.set(0);
        // The counts trace as 7 → 160, a repeated 7 stays at 160, 757 → 320, a repeated 757 stays
        // at 320, and 8 → 480, because an unseen lower number still plays. 40000 becomes -25536 as
        // a short and still plays, giving 640.
        int[] sequences = {7, 7, 757, 757, 8, 40000};
        int[] played = {160, 160, 320, 320, 480, 640};
        for (int i = 0; i < sequences.length; i++) {
            byte[] bytes = ByteBuffer.allocate(48).putInt(5).putShort((short) 0x41).putShort((short) sequences[i])
                    .putShort((short) 38).array();
            session.handleAudioPacket(bytes, 38);
            assertEquals("after sequence " + sequences[i], played[i], ArcVoiceJobsTest.CountingAudioTrack.samples.get());
        }
    }
}
