#!/usr/bin/env bash
# Android build step (Maven runs it at generate-sources): unpacks the AARs that Maven copied to
# target/aars (classes onto the class path, res/ for aapt), links src/main/res with them through
# Debian's aapt, and writes the R classes and the resource apk that Robolectric loads.
set -euo pipefail
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/classes/com/android/tools
res=() pkgs=()
for a in $T/aars/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources -F $T/resources.apk
# This aapt writes every package's R to one file, so each library's R is the app's under its name.
app=com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014
for p in $app "${pkgs[@]}"; do
    mkdir -p $T/generated-sources/r/${p//.//}
    sed "s/^package .*;/package $p;/" $T/generated-sources/R.java > $T/generated-sources/r/${p//.//}/R.java
done
echo "android_resource_apk=$PWD/$T/resources.apk" > $T/classes/com/android/tools/test_config.properties
