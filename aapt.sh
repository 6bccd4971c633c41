# Unpacks the AARs that Maven copied (classes onto the class paths); makes R and the resource APK with aapt.
set -e
t=target; res=(); pk=()
mkdir -p $t/aar $t/classes $t/test-classes $t/r
for a in $t/aars/compile/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
for a in $t/aars/test/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages $(IFS=:; echo "${pk[*]}") -J $t/r -F $t/resources.ap_
