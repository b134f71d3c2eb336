#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class paths, and compiles the app's and the AARs'
# resources with Debian's aapt into R (target/generated-sources/r) and target/resources.ap_.
# Last it writes the file through which Robolectric finds the manifest and the resources.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/tmp $t/aar-x
res=(); pkgs=()
for scope in compile runtime test; do
    [ -d $t/aars/$scope ] || continue
    dest=$t/classes; [ $scope = test ] && dest=$t/test-classes
    for aar in $t/aars/$scope/*.aar; do
        x=$t/aar-x/$(basename "$aar" .aar)
        if [ ! -d "$x" ]; then
            mkdir -p "$x" && unzip -q -o "$aar" -d "$x"
            for jar in "$x"/classes.jar "$x"/libs/*.jar; do
                [ -f "$jar" ] && unzip -q -o "$jar" -d $dest -x 'META-INF/*'
            done
        fi
        [ $scope = test ] && continue
        [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && res+=(-S "$x/res")
        pkgs+=($(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | cut -d'"' -f2))
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A stubs/assets -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
    ${extra:+--extra-packages $extra}
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.norvomex.app.quannei
PROPS
