#!/bin/sh
# Run by Maven (generate-sources). Maven puts no AAR on a class path, so this unpacks the AARs
# that the dependency plugin copied to target/aar: their classes go to target/classes (androidx.test
# ones, which Robolectric brings, to target/test-classes), and one run of Debian's aapt over the
# app's res and every library's res makes R for each package and target/resources.apk, the
# resource APK that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")"
T=target
RES=""
PACKAGES=""
for AAR in $T/aar/*.aar; do
    DIR=${AAR%.aar}
    rm -rf "$DIR"
    unzip -qo "$AAR" -d "$DIR"
    case $(basename "$DIR") in
        androidx.test*) CLASSES=$T/test-classes ;;
        *) CLASSES=$T/classes ;;
    esac
    mkdir -p "$CLASSES"
    unzip -qo "$DIR/classes.jar" -d "$CLASSES"
    if [ -d "$DIR/res" ]; then
        RES="$RES -S $DIR/res"
        PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$DIR/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PACKAGES#:}" \
    -J $T/generated-sources/r -F $T/resources.apk
