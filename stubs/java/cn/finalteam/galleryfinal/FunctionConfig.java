// Stand-in for GalleryFinal's FunctionConfig (cn.finalteam.galleryfinal): options of one picker call.
package cn.finalteam.galleryfinal;

public class FunctionConfig {

    private FunctionConfig(Builder builder) {
    }

    public static class Builder {

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
