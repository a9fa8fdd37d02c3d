/*
 * Feeds data through one of two kinds of engine picked by an integer mode: configure builds either
 * a createEngine engine in field e or a createAead engine in field ea, and sets phase to 0 or 1.
 * process then drives a state machine on phase: 0 and 4 belong to e, and 1 to 3 belong to ea,
 * where 1 means ea still needs init from inStream, 2 means ready, and 3 or 4 means a final block
 * was taken and the engine must be reset before more data. option exposes settings as text and
 * calls configure again when a setting that affects engine choice changes. reportProgress and
 * onError pass events to an optional listener.
 */
package nts;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs data through a block or AEAD cipher engine chosen by the mode.
 */
public class CipherProcessor extends ProcessorBase {
  public DigestEngine e;
  public Hmac ea;
  public ProgressListener listener;
  public InputStream input;
  public ByteBuilder extra;
  public StateHolder ah;
  public int mode;
  public ByteBuilder outStream;
  /**
   * Its bytes are handed to CipherFactory.init for the createAead engine on the first process call
   * after configure or after a final block, so it must be filled before that call.
   */
  public ByteBuilder inStream;
  public int phase;

  public boolean reverse;
  public long totalSize;
  public long processedSize;
  public boolean isInitialized;
  public boolean closeInput;
  public boolean reset;
  /**
   * Passed to the engine through setParam only for modes 17 to 20, and set through option.
   */
  public int param;

  /**
   * A listener object that is not a ProgressListener is ignored and leaves listener null. Mode 2
   * is built first so an engine exists before any call, and closeInput here only clears input
   * because the closeInput flag is still false.
   */
  public CipherProcessor(Object listener, Object baseInstance) {
    super(baseInstance);
    this.reverse = false;
    this.closeInput = false;
    this.listener = null;
    this.input = null;
    this.extra = new ByteBuilder();
    this.ah = new StateHolder();
    this.outStream = new ByteBuilder();
    this.inStream = new ByteBuilder();
    if (listener instanceof ProgressListener) {
      this.listener = (ProgressListener) listener;
    }

    mode = 2;
    configure();

    inStream.reset();
    ah.init();
    extra.reset();
    outStream.reset();
    closeInput();

    totalSize = 0;
    processedSize = 0;
    phase = 0;
    isInitialized = true;
    reset = true;
    param = 1;
  }

  /**
   * Sets the mode and sets up the matching engine.
   */
  public void setMode(int v) {
    mode = v;
    configure();
  }

  /**
   * Returns the size reported by the engine in use.
   */
  public int outputSize() {
    // Phases 1 to 3 mean the createAead engine is active, while phases 0 and 4 use the
    // createEngine one.
    if (phase != 0 && phase != 4) {
      return CipherFactory.size(ea);
    }
    return CipherFactory.size(e);
  }

  /**
   * Process data through the current engine.
   * @param input A buffer containing data to process.
   * @param isLastBlock If true, the engine's output is collected and returned;
   * otherwise the data is only fed into the engine.
   * @return The processed data.
   */
  public byte[] process(byte[] input, boolean isLastBlock) {
    int size = input.length;
    outStream.reset();
    // a finished engine is reset before it is used again
    try {
      if (phase == 4) {
        e.reset();
        phase = 0;
      } else if (phase == 3) {
        ea.reset();
        phase = 1;
      }
    } catch (EngineException ex) {
      throw new CryptoException(ex);
    }

    // On the first call after configure or a reset, the createAead engine is initialised from
    // inStream, and later chunks find phase 2 and skip this. For modes 17 to 20 in phase 0, param
    // is applied again before every chunk, so a change made through option takes effect on the
    // next call.
    if (phase == 1) {
      try {
        CipherFactory.init(ea, inStream.toByteArray());
      } catch (EngineException ex) {
        throw new CryptoException(ex);
      }
      phase = 2;
    } else if ((phase == 0) && (mode <= 20 && mode >= 17)) {
      ((ParamEngine) e).setParam(param);
    }
    // Only a final block yields output and moves the phase to 3 or 4, so the next call starts from
    // a reset engine. Earlier chunks are only absorbed, and the call returns an empty array
    // because outStream was cleared above.
    if (isLastBlock) {
      try {
        if (phase == 2) {
          ea.update(input, 0, size);
          outStream.append(CipherFactory.output(ea));
          phase = 3;
        } else {
          e.update(input, 0, size);
          outStream.append(CipherFactory.output(e));
          phase = 4;
        }
      } catch (Exception ex) {
        // Any failure, not only EngineException, becomes code 0 with a description of the cause.
        throw new CryptoException(0, CryptoException.describe(ex));
      }
    } else {
      try {
        if (phase == 2) {
          ea.absorb(input, 0, size);
        } else {
          e.absorb(input, 0, size);
        }
      } catch (Exception ex) {
        throw new CryptoException(0, CryptoException.describe(ex));
      }
    }
    return outStream.toByteArray();
  }

  /**
   * Gets or sets an option.
   */
  @Override
  public String option(SettingAccess x) throws CryptoException {
    // A read returns the value as text, while a write falls through to the empty string at the
    // end. The first name is matched only on read: a write with that name fails every test and
    // reaches super.option.
    if (x.named(StringTable.fetch(31, 8, 63))
        && x.reading) {
      return TextBuilders.create("").append(outputSize()).toString();
    } else if (x.named(StringTable.fetch(39, 11, 19))) {
      if (x.reading) {
        return TextBuilders.create("").append(param).toString();
      } else {
        param = x.intValue();
      }
    } else if (x.named(StringTable.fetch(50, 31, 50))) {
      if (x.reading) {
        return TextBuilders.create("").append(reset).toString();
      } else {
        reset = x.boolValue();
      }
    } else if (x.named(StringTable.fetch(81, 19, 67))) {
      if (x.reading) {
        return super.option(x);
      } else {
        // configure reads ProcessorBase.legacy to choose the container, so the engine is rebuilt
        // only when the value actually changes. Rebuilding discards any data already absorbed and
        // returns phase to 0 or 1.
        boolean v = x.boolValue();
        if (ProcessorBase.legacy != v) {
          super.option(x);
          configure();
        }
      }
    } else if (x.named(StringTable.fetch(100, 15, 51))) {
      if (x.reading) {
        String usesHardware = reverse ?
            StringTable.fetch(115, 4, 29) :
            StringTable.fetch(119, 5, 61);
        return usesHardware;
      } else {
        boolean yes = x.boolValue();
        // reverse also picks the container in configure, so a change rebuilds the engine and drops
        // absorbed data.
        if (yes != reverse) {
          reverse = yes;
          configure();
        }
      }
    } else {
      return super.option(x);
    }
    return "";
  }

  /**
   * Clears both engine fields, then builds the one for the current mode. Modes 0 to 9 and 17 to 22
   * use createEngine with the container and phase 0, and modes 10 to 16 use createAead with phase
   * 1 and no container. Any other mode throws code 101 with both fields null.
   */
  public void configure() {
    e = null;
    ea = null;
    // implementation selector passed to the factory
    int container = 1;
    // legacy takes precedence: with both legacy and reverse set, the value is 2, not 3.
    if (ProcessorBase.legacy) {
      container = 2;
    } else if (reverse) {
      container = 3;
    }
    try {
      switch (mode) {
        case 0: {
          e = CipherFactory.createEngine(
              StringTable.fetch(124, 4, 112) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 1: {
          e = CipherFactory.createEngine(
              StringTable.fetch(128, 6, 50) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 2: {
          e = CipherFactory.createEngine(
              StringTable.fetch(134, 6, 115) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 3: {
          e = CipherFactory.createEngine(
              StringTable.fetch(140, 6, 14) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 4: {
          e = CipherFactory.createEngine(
              StringTable.fetch(146, 6, 55) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 5: {
          e = CipherFactory.createEngine(
              StringTable.fetch(172, 3, 83) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 6: {
          e = CipherFactory.createEngine(
              StringTable.fetch(175, 3, 2) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 7: {
          e = CipherFactory.createEngine(
              StringTable.fetch(178, 3, 78) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 8: {
          e = CipherFactory.createEngine(StringTable.fetch(181, 9, 33) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 9: {
          e = CipherFactory.createEngine(
              StringTable.fetch(190, 7, 58) ,
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 10: {
          ea = CipherFactory.createAead(
              StringTable.fetch(197, 7, 15));
          ea.reset();
          phase = 1;
          break;
        }
        case 11: {
          ea = CipherFactory.createAead(StringTable.fetch(217, 8, 60));
          ea.reset();
          phase = 1;
          break;
        }
        case 12: {
          ea = CipherFactory.createAead(StringTable.fetch(255, 10, 84));
          ea.reset();
          phase = 1;
          break;
        }
        case 13: {
          ea = CipherFactory.createAead(StringTable.fetch(225, 10, 33));
          ea.reset();
          phase = 1;
          break;
        }
        case 14: {
          ea = CipherFactory.createAead(StringTable.fetch(235, 10, 36));
          ea.reset();
          phase = 1;
          break;
        }
        case 15: {
          ea = CipherFactory.createAead(
              StringTable.fetch(245, 10, 3));
          ea.reset();
          phase = 1;
          break;
        }
        case 16: {
          ea = CipherFactory.createAead(
              StringTable.fetch(204, 13, 13));
          ea.reset();
          phase = 1;
          break;
        }
        case 17: {
          e = CipherFactory.createEngine(
              StringTable.fetch(265, 8, 3),
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 18: {
          e = CipherFactory.createEngine(
              StringTable.fetch(273, 8, 41),
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 19: {
          e = CipherFactory.createEngine(
              StringTable.fetch(281, 8, 91),
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 20: {
          e = CipherFactory.createEngine(
              StringTable.fetch(289, 8, 14),
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 21: {
          e = CipherFactory.createEngine(
              StringTable.fetch(152, 10, 60),
              container);
          e.reset();
          phase = 0;
          break;
        }
        case 22: {
          e = CipherFactory.createEngine(
              StringTable.fetch(162, 10, 15),
              container);
          e.reset();
          phase = 0;
          break;
        }
        default: {
          phase = 0;
          throw new CryptoException(101,
              StringTable.fetch(297, 21, 38));
        }
      }
    } catch (EngineException ex) {
      // Both fields still null means creation itself failed. Otherwise the engine was made but its
      // reset failed, and the field keeps that engine.
      if (e == null && ea == null) {
        throw new CryptoException(101,
            StringTable.fetch(338, 21, 11));
      }
      throw new CryptoException(101,
          StringTable.fetch(318, 20, 115));
    }
  }

  /**
   * Adds to the processed count and reports progress to the listener;
   * the percentage is -1 when the total size is unknown.
   */
  public void reportProgress(long i) {
    // Counts of zero or less are ignored, so the total never goes down.
    if (i <= 0) {
      return;
    }
    processedSize += i;
    int p = -1;
    if (totalSize > 0) {
      // For example, totalSize 200 and processedSize 150 give 150*100/200 = 75, and a processed
      // count past the total is capped at 100.
      p = (int) (processedSize * 100 / totalSize);
      if (p > 100) {
        p = 100;
      }
    }
    long progress = processedSize;

    if (listener != null) {
      listener.progress(progress, p);
    }
  }

  @Override
  public void onError(int code, String description) {
    if (listener != null) {
      listener.error(code, description);
    }
  }

  public final void closeInput() {
    try {
      // The stream is closed only when the closeInput flag allows it, yet input is cleared in
      // finally in every case, even when close throws and code 304 is raised.
      if (closeInput && input != null) {
        input.close();
      }
    } catch (IOException e) {
      throw new CryptoException(304,
          StringTable.fetch(390, 19, 19));
    } finally {
      input = null;
    }
  }
}
