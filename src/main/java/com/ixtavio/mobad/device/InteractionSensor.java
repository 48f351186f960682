/*
 * Immutable message carrying fourteen optional settings numbered as tags 1 to 14, thirteen
 * Integers and one Boolean, with default constants, a builder and an adapter that totals, writes
 * and reads the message. Tag 5, isBidirectionalTilt, is the only Boolean and goes through c_3;
 * every other tag goes through d_3, in the total, the writer and the reader alike. Decoding walks
 * tags until -1 and calls the matching builder setter for each. Unmatched tags go to the base
 * builder, and b() passes all fourteen values plus super.a() to the constructor. Nulls mean absent
 * and are skipped when totalling, writing and printing.
 */
package com.ixtavio.mobad.device;

import com.heytap.nearx.protobuff.wire.b;
import com.heytap.nearx.protobuff.wire.e;
import com.heytap.nearx.protobuff.wire.f;
import com.heytap.nearx.protobuff.wire.g;

import java.io.IOException;

import okio.ByteString;

public final class InteractionSensor extends b<InteractionSensor, InteractionSensor.InteractionSensorBuilder> {
    /**
     * Created once during class initialisation and passed to the base class by every constructor
     * call, so all instances share it.
     */
    public static final e<InteractionSensor> ADAPTER = new InteractionSensorAdapter();

    /**
     * The distinct literals are shake time 3000, shake diff 15000, tilt angle 30, tilt time 2000
     * and forward time 1000. The later constants that share a value are aliases, not new literals.
     */
    public static final Integer DEFAULT_SHAKE_SENSOR_TIME = 3000;

    public static final Integer DEFAULT_SHAKE_SENSOR_DIFF = 15000;

    public static final Integer DEFAULT_TILT_ANGLE = 30;

    public static final Integer DEFAULT_TILT_TIME = 2000;

    public static final Boolean DEFAULT_IS_BIDIRECTIONAL_TILT = Boolean.TRUE;

    /**
     * Aliases DEFAULT_TILT_ANGLE, so the forward angle default is also 30 and follows any change
     * to it. DEFAULT_FORWARD_TIME below is its own literal, 1000, unlike DEFAULT_TILT_TIME's 2000.
     */
    public static final Integer DEFAULT_FORWARD_ANGLE = DEFAULT_TILT_ANGLE;

    public static final Integer DEFAULT_FORWARD_TIME = 1000;

    public static final Integer DEFAULT_UP_SLIDE_DISTANCE = 0;

    /**
     * From here each default is defined as the one just above, forming a chain back to
     * DEFAULT_UP_SLIDE_DISTANCE. All six resolve to 0, and changing that 0 moves every one of
     * them. Giving one of them its own value means replacing its link with a literal.
     */
    public static final Integer DEFAULT_FULL_SCREEN_SLIDE_DISTANCE = DEFAULT_UP_SLIDE_DISTANCE;

    public static final Integer DEFAULT_SHAKE_AND_UP_SLIDE_SENSOR_TIME = DEFAULT_FULL_SCREEN_SLIDE_DISTANCE;

    public static final Integer DEFAULT_SHAKE_AND_UP_SLIDE_SENSOR_DIFF = DEFAULT_SHAKE_AND_UP_SLIDE_SENSOR_TIME;

    public static final Integer DEFAULT_SHAKE_AND_UP_SLIDE_DISTANCE = DEFAULT_SHAKE_AND_UP_SLIDE_SENSOR_DIFF;

    public static final Integer DEFAULT_SLIDE_LAYER_DISTANCE = DEFAULT_SHAKE_AND_UP_SLIDE_DISTANCE;

    public static final Integer DEFAULT_ROTATION_ANGLE = DEFAULT_SLIDE_LAYER_DISTANCE;

    private static final long serialVersionUID = 0L;

    /**
     * 摇一摇传感器事件间隔
     */
    public final Integer shakeSensorTime;

    /**
     * Sent as tag 2 through d_3 like the other Integer settings; DEFAULT_SHAKE_SENSOR_DIFF holds
     * 15000.
     */
    public final Integer shakeSensorDiff;

    /**
     * 翻转到某角度
     */
    public final Integer tiltAngle;

    /**
     * 翻转摇一摇传感器间隔时长
     */
    public final Integer tiltTime;

    /**
     * 是否双向翻转
     */
    public final Boolean isBidirectionalTilt;

    /**
     * 前倾倒角度
     */
    public final Integer forwardAngle;

    /**
     * 前倾采集时间
     */
    public final Integer forwardTime;

    /**
     * 上滑距离
     */
    public final Integer upSlideDistance;

    /**
     * 全屏上滑距离
     */
    public final Integer fullScreenSlideDistance;

    /**
     * 摇动+上滑摇一摇传感器事件间隔
     */
    public final Integer shakeAndUpSlideSensorTime;

    /**
     * Sent as tag 11 through d_3; its default, DEFAULT_SHAKE_AND_UP_SLIDE_SENSOR_DIFF, resolves
     * through the alias chain to 0.
     */
    public final Integer shakeAndUpSlideSensorDiff;

    /**
     * 摇动+上滑的上滑位移
     */
    public final Integer shakeAndUpSlideDistance;

    /**
     * 滑动位移（多层）
     */
    public final Integer slideLayerDistance;

    /**
     * 旋转角度（多层）
     */
    public final Integer rotationAngle;

    /**
     * Parameters follow tag order 1 to 14 and are stored as given, nulls included. unknownFields
     * goes to the base class along with ADAPTER.
     */
    public InteractionSensor(Integer shakeSensorTime, Integer shakeSensorDiff, Integer tiltAngle,
                             Integer tiltTime, Boolean isBidirectionalTilt, Integer forwardAngle,
                             Integer forwardTime, Integer upSlideDistance,
                             Integer fullScreenSlideDistance, Integer shakeAndUpSlideSensorTime,
                             Integer shakeAndUpSlideSensorDiff, Integer shakeAndUpSlideDistance,
                             Integer slideLayerDistance, Integer rotationAngle, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.shakeSensorTime = shakeSensorTime;
        this.shakeSensorDiff = shakeSensorDiff;
        this.tiltAngle = tiltAngle;
        this.tiltTime = tiltTime;
        this.isBidirectionalTilt = isBidirectionalTilt;
        this.forwardAngle = forwardAngle;
        this.forwardTime = forwardTime;
        this.upSlideDistance = upSlideDistance;
        this.fullScreenSlideDistance = fullScreenSlideDistance;
        this.shakeAndUpSlideSensorTime = shakeAndUpSlideSensorTime;
        this.shakeAndUpSlideSensorDiff = shakeAndUpSlideSensorDiff;
        this.shakeAndUpSlideDistance = shakeAndUpSlideDistance;
        this.slideLayerDistance = slideLayerDistance;
        this.rotationAngle = rotationAngle;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (shakeSensorTime != null) {
            builder.append(", shakeSensorTime=").append(shakeSensorTime);
        }
        if (shakeSensorDiff != null) {
            builder.append(", shakeSensorDiff=").append(shakeSensorDiff);
        }
        if (tiltAngle != null) builder.append(", tiltAngle=").append(tiltAngle);
        if (tiltTime != null) builder.append(", tiltTime=").append(tiltTime);
        if (isBidirectionalTilt != null) {
            builder.append(", isBidirectionalTilt=").append(isBidirectionalTilt);
        }
        if (forwardAngle != null) builder.append(", forwardAngle=").append(forwardAngle);
        if (forwardTime != null) builder.append(", forwardTime=").append(forwardTime);
        if (upSlideDistance != null) {
            builder.append(", upSlideDistance=").append(upSlideDistance);
        }
        if (fullScreenSlideDistance != null) {
            builder.append(", fullScreenSlideDistance=").append(fullScreenSlideDistance);
        }
        if (shakeAndUpSlideSensorTime != null) {
            builder.append(", shakeAndUpSlideSensorTime=").append(shakeAndUpSlideSensorTime);
        }
        if (shakeAndUpSlideSensorDiff != null) {
            builder.append(", shakeAndUpSlideSensorDiff=").append(shakeAndUpSlideSensorDiff);
        }
        if (shakeAndUpSlideDistance != null) {
            builder.append(", shakeAndUpSlideDistance=").append(shakeAndUpSlideDistance);
        }
        if (slideLayerDistance != null) {
            builder.append(", slideLayerDistance=").append(slideLayerDistance);
        }
        if (rotationAngle != null) builder.append(", rotationAngle=").append(rotationAngle);
        // replace(0, 2, ...) turns the first ", " into the prefix. With only tiltAngle 30 set, the
        // buffer is ", tiltAngle=30" and the result is "InteractionSensor{tiltAngle=30}". With
        // nothing set, the buffer is empty, the end index is clamped to 0, and the result is
        // "InteractionSensor{}".
        return builder.replace(0, 2, "InteractionSensor{").append('}').toString();
    }

    public static final class InteractionSensorBuilder extends b.a_2<InteractionSensor,
            InteractionSensor.InteractionSensorBuilder> {
        /**
         * Builder fields are public and start null, so they may be assigned directly or through
         * the setters; anything left unset reaches the message as null.
         */
        public Integer shakeSensorTime;

        public Integer shakeSensorDiff;

        public Integer tiltAngle;

        public Integer tiltTime;

        public Boolean isBidirectionalTilt;

        public Integer forwardAngle;

        public Integer forwardTime;

        public Integer upSlideDistance;

        public Integer fullScreenSlideDistance;

        public Integer shakeAndUpSlideSensorTime;

        public Integer shakeAndUpSlideSensorDiff;

        public Integer shakeAndUpSlideDistance;

        public Integer slideLayerDistance;

        public Integer rotationAngle;

        /**
         * 是否双向翻转
         */
        public InteractionSensor.InteractionSensorBuilder setBidirectionalTilt(
                Boolean isBidirectionalTilt) {
            // The setter drops the "is" of the field it fills; the reader's case 5 calls it by
            // this name.
            this.isBidirectionalTilt = isBidirectionalTilt;
            return this;
        }

        /**
         * 摇一摇传感器事件间隔
         */
        public InteractionSensor.InteractionSensorBuilder setShakeSensorTime(
                Integer shakeSensorTime) {
            this.shakeSensorTime = shakeSensorTime;
            return this;
        }

        /**
         * Sets the value for tag 2; like every setter here, it returns the same builder so calls
         * can be chained.
         */
        public InteractionSensor.InteractionSensorBuilder setShakeSensorDiff(
                Integer shakeSensorDiff) {
            this.shakeSensorDiff = shakeSensorDiff;
            return this;
        }

        @Override
        public InteractionSensor b() {
            // Arguments must stay in the constructor's order. All but isBidirectionalTilt are
            // Integer, so swapping two of them would compile and quietly exchange their values.
            return new InteractionSensor(shakeSensorTime,shakeSensorDiff,tiltAngle,tiltTime,isBidirectionalTilt,forwardAngle,forwardTime,upSlideDistance,fullScreenSlideDistance,shakeAndUpSlideSensorTime,shakeAndUpSlideSensorDiff,shakeAndUpSlideDistance,slideLayerDistance,rotationAngle,super.a());
        }

        /**
         * 翻转到某角度
         */
        public InteractionSensor.InteractionSensorBuilder setTiltAngle(Integer tiltAngle) {
            this.tiltAngle = tiltAngle;
            return this;
        }

        /**
         * 翻转摇一摇传感器间隔时长
         */
        public InteractionSensor.InteractionSensorBuilder setTiltTime(Integer tiltTime) {
            this.tiltTime = tiltTime;
            return this;
        }

        /**
         * 前倾倒角度
         */
        public InteractionSensor.InteractionSensorBuilder setForwardAngle(Integer forwardAngle) {
            this.forwardAngle = forwardAngle;
            return this;
        }

        /**
         * 前倾采集时间
         */
        public InteractionSensor.InteractionSensorBuilder setForwardTime(Integer forwardTime) {
            this.forwardTime = forwardTime;
            return this;
        }

        /**
         * 上滑距离
         */
        public InteractionSensor.InteractionSensorBuilder setUpSlideDistance(
                Integer upSlideDistance) {
            this.upSlideDistance = upSlideDistance;
            return this;
        }

        /**
         * 全屏上滑距离
         */
        public InteractionSensor.InteractionSensorBuilder setFullScreenSlideDistance(
                Integer fullScreenSlideDistance) {
            this.fullScreenSlideDistance = fullScreenSlideDistance;
            return this;
        }

        /**
         * 摇动+上滑摇一摇传感器事件间隔
         */
        public InteractionSensor.InteractionSensorBuilder setShakeAndUpSlideSensorTime(
                Integer shakeAndUpSlideSensorTime) {
            this.shakeAndUpSlideSensorTime = shakeAndUpSlideSensorTime;
            return this;
        }

        /**
         * Sets the value for tag 11 and returns this builder for chaining.
         */
        public InteractionSensor.InteractionSensorBuilder setShakeAndUpSlideSensorDiff(
                Integer shakeAndUpSlideSensorDiff) {
            this.shakeAndUpSlideSensorDiff = shakeAndUpSlideSensorDiff;
            return this;
        }

        /**
         * 摇动+上滑的上滑位移
         */
        public InteractionSensor.InteractionSensorBuilder setShakeAndUpSlideDistance(
                Integer shakeAndUpSlideDistance) {
            this.shakeAndUpSlideDistance = shakeAndUpSlideDistance;
            return this;
        }

        /**
         * 滑动位移（多层）
         */
        public InteractionSensor.InteractionSensorBuilder setSlideLayerDistance(
                Integer slideLayerDistance) {
            this.slideLayerDistance = slideLayerDistance;
            return this;
        }

        /**
         * 旋转角度（多层）
         */
        public InteractionSensor.InteractionSensorBuilder setRotationAngle(Integer rotationAngle) {
            this.rotationAngle = rotationAngle;
            return this;
        }
    }

    public static final class InteractionSensorAdapter extends e<InteractionSensor> {
        public InteractionSensorAdapter() {
            // Passes the LENGTH_DELIMITED constant and this message class to the base adapter.
            super(com.heytap.nearx.protobuff.wire.a_2.LENGTH_DELIMITED,
                  InteractionSensor.class);
        }

        @Override
        public int a(InteractionSensor value) {
            // Sums one term per non-null field, 0 for each null one, plus value.a().size(). With
            // only tiltAngle and isBidirectionalTilt set, the total is d_3.a(3, tiltAngle) +
            // c_3.a(5, isBidirectionalTilt) + value.a().size(). Each tag and helper here must
            // agree with the writer, or the total will not describe what is written.
            return (value.shakeSensorTime != null ? d_3.a(1,value.shakeSensorTime) : 0)+(value.shakeSensorDiff != null ? d_3.a(2,value.shakeSensorDiff) : 0)+(value.tiltAngle != null ? d_3.a(3,value.tiltAngle) : 0)+(value.tiltTime != null ? d_3.a(4,value.tiltTime) : 0)+(value.isBidirectionalTilt != null ? c_3.a(5,value.isBidirectionalTilt) : 0)+(value.forwardAngle != null ? d_3.a(6,value.forwardAngle) : 0)+(value.forwardTime != null ? d_3.a(7,value.forwardTime) : 0)+(value.upSlideDistance != null ? d_3.a(8,value.upSlideDistance) : 0)+(value.fullScreenSlideDistance != null ? d_3.a(9,value.fullScreenSlideDistance) : 0)+(value.shakeAndUpSlideSensorTime != null ? d_3.a(10,value.shakeAndUpSlideSensorTime) : 0)+(value.shakeAndUpSlideSensorDiff != null ? d_3.a(11,value.shakeAndUpSlideSensorDiff) : 0)+(value.shakeAndUpSlideDistance != null ? d_3.a(12,value.shakeAndUpSlideDistance) : 0)+(value.slideLayerDistance != null ? d_3.a(13,value.slideLayerDistance) : 0)+(value.rotationAngle != null ? d_3.a(14,value.rotationAngle) : 0)+value.a().size();
        }

        @Override
        public void a(g writer, InteractionSensor value) throws
                IOException {
            // Writes non-null fields in ascending tag order, 1 to 14, using the same helper and
            // tag as the total above.
            if (value.shakeSensorTime != null) d_3.a(writer,1,value.shakeSensorTime);
            if (value.shakeSensorDiff != null) d_3.a(writer,2,value.shakeSensorDiff);
            if (value.tiltAngle != null) d_3.a(writer,3,value.tiltAngle);
            if (value.tiltTime != null) d_3.a(writer,4,value.tiltTime);
            // Tag 5 is the one Boolean, so it uses c_3 where every other field uses d_3.
            if (value.isBidirectionalTilt != null) c_3.a(writer,5,value.isBidirectionalTilt);
            if (value.forwardAngle != null) d_3.a(writer,6,value.forwardAngle);
            if (value.forwardTime != null) d_3.a(writer,7,value.forwardTime);
            if (value.upSlideDistance != null) d_3.a(writer,8,value.upSlideDistance);
            if (value.fullScreenSlideDistance != null) d_3.a(writer,9,value.fullScreenSlideDistance);
            if (value.shakeAndUpSlideSensorTime != null) d_3.a(writer,10,value.shakeAndUpSlideSensorTime);
            if (value.shakeAndUpSlideSensorDiff != null) d_3.a(writer,11,value.shakeAndUpSlideSensorDiff);
            if (value.shakeAndUpSlideDistance != null) d_3.a(writer,12,value.shakeAndUpSlideDistance);
            if (value.slideLayerDistance != null) d_3.a(writer,13,value.slideLayerDistance);
            if (value.rotationAngle != null) d_3.a(writer,14,value.rotationAngle);
            // value.a() goes out after every known field, matching the last term of the total.
            writer.a(value.a());
        }

        @Override
        public InteractionSensor a(f reader) throws
                IOException {
            InteractionSensorBuilder builder=new InteractionSensorBuilder();
            // The long from reader.a() is kept until the loop ends and is then handed back to
            // reader.a(token); these two calls bracket all tag reading.
            long token=reader.a();
            while (true) {
                int tag=reader.b();
                // A return of -1 from reader.b() is the only way out of the loop. A repeated tag
                // calls its setter again, so the last value read wins.
                if (tag==-(1)) break;
                switch (tag) {
                    case 1:{
                        builder.setShakeSensorTime(d_3.a(reader));
                        break;
                    }
                    case 2:{
                        builder.setShakeSensorDiff(d_3.a(reader));
                        break;
                    }
                    case 3:{
                        builder.setTiltAngle(d_3.a(reader));
                        break;
                    }
                    case 4:{
                        builder.setTiltTime(d_3.a(reader));
                        break;
                    }
                    case 5:{
                        // Reads through c_3, matching the writer's tag 5, and stores the value via
                        // setBidirectionalTilt.
                        builder.setBidirectionalTilt(c_3.a(reader));
                        break;
                    }
                    case 6:{
                        builder.setForwardAngle(d_3.a(reader));
                        break;
                    }
                    case 7:{
                        builder.setForwardTime(d_3.a(reader));
                        break;
                    }
                    case 8:{
                        builder.setUpSlideDistance(d_3.a(reader));
                        break;
                    }
                    case 9:{
                        builder.setFullScreenSlideDistance(d_3.a(reader));
                        break;
                    }
                    case 10:{
                        builder.setShakeAndUpSlideSensorTime(d_3.a(reader));
                        break;
                    }
                    case 11:{
                        builder.setShakeAndUpSlideSensorDiff(d_3.a(reader));
                        break;
                    }
                    case 12:{
                        builder.setShakeAndUpSlideDistance(d_3.a(reader));
                        break;
                    }
                    case 13:{
                        builder.setSlideLayerDistance(d_3.a(reader));
                        break;
                    }
                    case 14:{
                        builder.setRotationAngle(d_3.a(reader));
                        break;
                    }
                    default: {
                        // Any tag outside 1 to 14 gets its encoding from reader.c(), has its value
                        // read through that encoding's a(), and all three are handed to builder.a.
                        // A new field needs a case here, or its tag keeps landing in this branch.
                        com.heytap.nearx.protobuff.wire.a_2 fieldEncoding=reader.c();
                        Object value=fieldEncoding.a().a(reader);
                        builder.a(tag, fieldEncoding, value);
                    }
                }
            }
            // Runs only after -1 ends the loop; a return added inside the loop would skip it.
            reader.a(token);
            // Builds through b(), so decoded messages pass the same argument list as hand-built
            // ones.
            return builder.b();
        }
    }
}
