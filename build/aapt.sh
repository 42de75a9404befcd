#!/bin/sh
# Unpacks the androidx AARs that maven-dependency-plugin copied to target/aar, puts their classes
# in target/classes, and has Debian's aapt make R for the app and every library from their res/.
set -e
T=target
LIB_RES=""
LIB_PACKAGES=""
mkdir -p $T/classes $T/generated-sources/r
for aar in $T/aar/*.aar; do
    dir=$T/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
        fi
        LIB_RES="$LIB_RES -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        LIB_PACKAGES="${LIB_PACKAGES:+$LIB_PACKAGES:}$pkg"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $LIB_RES \
    -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
    -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$LIB_PACKAGES"
